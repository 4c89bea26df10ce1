/*
 * Contract for forwarding input events with x, y coordinates, and for reading and changing the
 * editor's cursor, selection, text and shift state.
 */
package com.zennobex.agent;

import com.zennobex.composing.InputEvent;

public interface EditorCallback {
    void onInputEvent(InputEvent inputEvent, int x, int y);

    long getLastTimestamp();

    int getCursorPosition();

    boolean commitText(CharSequence text);

    void setSelection(int start, int end);

    int getKeyboardShiftState();
}
