package com.zennobex.keyboardview.keyboard;

import com.zennobex.inputmethod.latin.event.KeyboardEvent;

/**
 * Receives the keys that a keyboard view or the emoji palette presses. Codes: a code point, or -5
 * for delete, -1 for shift, -2 for the symbols/alphabet switch, -11 for the emoji palette, -14 for
 * its way back to the alphabet.
 */
public interface KeyboardActionListener {
    KeyboardActionListener NO_OP = new KeyboardActionListener() {
        @Override
        public void onPressKey(int primaryCode, int repeatCount, boolean isSinglePointer) {
        }

        @Override
        public void onCodeInput(int primaryCode, int x, int y, boolean isKeyRepeat) {
        }

        @Override
        public void onTextInput(String text) {
        }

        @Override
        public void onReleaseKey(int primaryCode, boolean withSliding) {
        }
    };

    void onPressKey(int primaryCode, int repeatCount, boolean isSinglePointer);

    void onCodeInput(int primaryCode, int x, int y, boolean isKeyRepeat);

    void onTextInput(String text);

    void onReleaseKey(int primaryCode, boolean withSliding);

    /** A slide over the keys began (gesture typing). */
    default void onStartBatchInput() {
    }

    /** The slide ended; gesture holds the keys it crossed. */
    default void onEndBatchInput(KeyboardEvent gesture) {
    }
}
