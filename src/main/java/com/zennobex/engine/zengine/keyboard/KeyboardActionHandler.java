package com.zennobex.engine.zengine.keyboard;

import com.zennobex.keyboardview.keyboard.KeyboardActionListener;
import com.zennobex.zengine.keyboard.ZEngineKeyboardController;

/**
 * Keys of the preview keyboard: no editor takes text, but shift and the symbols key switch the
 * preview's layouts.
 */
public class KeyboardActionHandler implements KeyboardActionListener {
    @Override
    public void onPressKey(int primaryCode, int repeatCount, boolean isSinglePointer) {
        ZEngineKeyboardController.getInstance().onPressKey(primaryCode, isSinglePointer, 0, -1);
    }

    @Override
    public void onCodeInput(int primaryCode, int x, int y, boolean isKeyRepeat) {
    }

    @Override
    public void onTextInput(String text) {
    }

    @Override
    public void onReleaseKey(int primaryCode, boolean withSliding) {
        ZEngineKeyboardController.getInstance().onReleaseKey(primaryCode, withSliding, 0, -1);
    }
}
