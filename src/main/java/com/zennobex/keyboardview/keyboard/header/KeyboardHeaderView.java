package com.zennobex.keyboardview.keyboard.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The Chinese candidate row above the keyboard. */
public class KeyboardHeaderView extends LinearLayout {
    public KeyboardHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
