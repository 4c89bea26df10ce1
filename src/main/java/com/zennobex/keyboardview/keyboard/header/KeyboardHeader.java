package com.zennobex.keyboardview.keyboard.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The Chinese composing row above the keyboard. */
public class KeyboardHeader extends LinearLayout {
    public KeyboardHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
