package com.zennobex.function.langdetect;

import com.zennobex.ImeEventListener;
import com.zennobex.input.language.InputLanguageManager;

/**
 * Hands the text the user commits to language detection, with the current language's layout as
 * the detector's charset.
 */
public class CommittedTextListener implements ImeEventListener {
    @Override
    public void onTextCommitted(String text) {
        String charset = InputLanguageManager.getInstance().getCurrentSubtype().getKeyboardLayoutName();
        LangDetector.Companion.getInstance().updateAndDetect(charset, text);
    }

    @Override
    public void onKeyPressed(String text) {
    }

    @Override
    public void onReset() {
    }
}
