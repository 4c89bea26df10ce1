package com.zennobex.ui.widget;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/** Puts drawables around a text, each at its own size. */
public class TextDrawableHelper {
    public static void setCompoundDrawables(TextView view, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }
}
