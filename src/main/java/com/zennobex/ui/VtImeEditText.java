package com.zennobex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field inside the keyboard's own views (the GIF search bar).
 */
public class VtImeEditText extends EditText {
    public VtImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
