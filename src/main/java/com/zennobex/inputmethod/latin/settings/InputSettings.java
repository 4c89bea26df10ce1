package com.zennobex.inputmethod.latin.settings;

/**
 * Holds the current settings values.
 */
public class InputSettings {
    private static final InputSettings INSTANCE = new InputSettings();
    private final InputSettingsSnapshot current = new InputSettingsSnapshot();

    public static InputSettings getInstance() {
        return INSTANCE;
    }

    public InputSettingsSnapshot getCurrent() {
        return current;
    }
}
