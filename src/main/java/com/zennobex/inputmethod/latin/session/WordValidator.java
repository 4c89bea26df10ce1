/*
 * Callback that decides whether text at a cursor position is accepted.
 */
package com.zennobex.inputmethod.latin.session;

public interface WordValidator {
    boolean accept(String text, int cursorPos, boolean forceComplete);
}
