package com.zennobex.feature.functionstrip.controller;

import android.view.View;

import com.zennobex.feature.functionstrip.controller.holder.FunctionToolViewHolder;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;

/** Shows the emoji palette, whose pages send emoji. */
public class SendingController extends FunctionToolViewHolder {
    @Override
    protected void onClick(View button) {
        KeyboardSwitcher.getInstance().showEmojiKeyboard();
    }
}
