/*
 * Single-method callback with no arguments, stored by id in ListenerRegistry.
 */
package com.zennobex.agent.listener;

public interface ListenerAction {
    void onEvent();
}
