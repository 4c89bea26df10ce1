/*
 * Runnable whose run calls the static KeyboardTrace.getEmojiEnterTime, keeping the
 * KeyboardSwitcher it was created with in a final field.
 */
package com.zennobex.keyboardview.keyboard;

import com.zennobex.keyboardtrace.KeyboardTrace;

class EmojiEnterTimeTask implements Runnable {

    final KeyboardSwitcher keyboardSwitcher;

    EmojiEnterTimeTask(KeyboardSwitcher keyboardSwitcher) {
        this.keyboardSwitcher = keyboardSwitcher;
    }

    @Override
    public void run() {
        KeyboardTrace.getEmojiEnterTime();
    }
}
