package com.zennobex.keyboardview.keyboard.internal;

import android.graphics.Color;

/** The colours keys are drawn in. */
public class KeyboardTheme {
    public int keyColor = Color.rgb(0x60, 0x60, 0x68);
    public int textColor = Color.WHITE;
}
