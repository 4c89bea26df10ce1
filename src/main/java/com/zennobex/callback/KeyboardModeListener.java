package com.zennobex.callback;

public interface KeyboardModeListener {
    /**
     * The keyboard the switcher shows: 0 main, 1 emoji, 2 numpad.
     */
    void onKeyboardModeChanged(int mode);
    boolean isFinished();
}
