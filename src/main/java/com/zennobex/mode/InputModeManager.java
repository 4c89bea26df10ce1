package com.zennobex.mode;

import com.zennobex.input.language.InputLanguageManager;

/**
 * Tells the composer which conversions the current languages want.
 */
public final class InputModeManager {
    private static final InputModeManager INSTANCE = new InputModeManager();

    private InputModeManager() {
    }

    public static InputModeManager getInstance() {
        return INSTANCE;
    }

    /** Telex is the current language: the composing text itself is converted. */
    public boolean isConversionEnabled() {
        return InputLanguageManager.getInstance().isVietnameseTelexSelected();
    }

    /** Telex is in the current multi-language group: a Telex copy of the text is kept beside it. */
    public boolean isViTelexEnabled() {
        return InputLanguageManager.getInstance().hasTelexLayout();
    }
}
