package com.zennobex.keyboardview.keyboard.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The Chinese composing row above the keyboard: the composition as it stands. */
public class KeyboardHeader extends TextView {
    public KeyboardHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
