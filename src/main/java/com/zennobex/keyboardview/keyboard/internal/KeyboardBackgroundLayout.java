package com.zennobex.keyboardview.keyboard.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zennobex.keyboardview.keyboard.ThemeDrawables;

/** The root of the keyboard views; its background is the current theme's keyboard background. */
public class KeyboardBackgroundLayout extends FrameLayout {
    public KeyboardBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshBackground() {
        Drawable background = new ThemeDrawables().getDrawableByNameOr("keyboard_background", getBackground());
        setBackground(background);
    }
}
