package com.zennobex.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * The text field inside the keyboard's own views (the GIF search bar). While one has focus, the
 * keyboard's keys type into it instead of the app's editor.
 */
public class VtImeEditText extends EditText {
    private static VtImeEditText focused;
    private InputConnection connection;

    public VtImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            connection = onCreateInputConnection(new EditorInfo());
            focused = this;
        } else if (focused == this) {
            focused = null;
        }
    }

    /** A field taken off its window (its panel closed, its keyboard ended) takes no more keys. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (focused == this) {
            focused = null;
        }
    }

    /** The connection of the field that has focus and shows; null while none does. */
    public static InputConnection getFocusedConnection() {
        for (View view = focused; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.getVisibility() != VISIBLE) {
                return null;
            }
        }
        return focused == null ? null : focused.connection;
    }
}
