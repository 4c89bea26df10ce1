/*
 * Process-wide singleton holding a map from integer ids to ListenerAction callbacks; getListener
 * looks one up by the boxed id and returns null when the id has no entry.
 */
package com.zennobex.agent.listener;

import java.util.HashMap;

public class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    private HashMap<Integer, ListenerAction> listeners = new HashMap<>();

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public ListenerAction getListener(int id) {
        return this.listeners.get(id);
    }
}
