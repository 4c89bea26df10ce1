package com.zennobex.keyboardview.keyboard.internal;

import android.graphics.Typeface;

/** How the labels of a keyboard are drawn; filled from a key theme. */
public class KeyboardStyle {
    public float labelXScale = 1f;
    public float labelYScale = 1f;
    public float hintXScale = 1f;
    public float hintYScale = 1f;
    public int shadowColor;
    public int alpha = 255;
    public Typeface typeface = Typeface.DEFAULT;
    public float hintTextSize;
    public int textColor;
    /** Label size as a share of the usual size. */
    public float textScale = 1f;

    /** Takes the theme's text colour; the text size follows the layout's row height. */
    public KeyboardStyle applyTheme(int rowHeight, KeyboardTheme theme) {
        textColor = theme.textColor;
        hintTextSize = rowHeight * 0.25f;
        return this;
    }
}
