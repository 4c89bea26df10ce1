package com.zennobex.feature.functionstrip.controller;

import android.view.View;

import com.zennobex.feature.functionstrip.controller.holder.FunctionToolViewHolder;
import com.zennobex.keyboardview.keyboard.KeyboardController;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;

/** Shows the sending panel, the emoji palette with its GIF page, as the emoji key does. */
public class SendingController extends FunctionToolViewHolder {
    @Override
    protected void onClick(View button) {
        // The palette is built on first use, then shown.
        KeyboardSwitcher.getInstance().initEmojiKeyboard();
        KeyboardSwitcher.getInstance().onToggleKeyboard(KeyboardController.KeyboardMode.EMOJI);
    }
}
