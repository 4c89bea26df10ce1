package com.zennobex.inputmethod.latin.settings;

/**
 * The settings values in force.
 */
public class InputSettingsSnapshot {
    public boolean keyBorderEnabled;
}
