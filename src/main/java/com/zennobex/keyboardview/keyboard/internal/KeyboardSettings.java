package com.zennobex.keyboardview.keyboard.internal;

/**
 * The one settings holder of the keyboard cache.
 */
public final class KeyboardSettings {
    private static final KeyboardSettings INSTANCE = new KeyboardSettings();

    private KeyboardSettings() {
    }

    public static KeyboardSettings getInstance() {
        return INSTANCE;
    }
}
