package com.zennobex.inputmethod.latin;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.InputConnection;

/**
 * Reads the editor text around the cursor of an input method: up to 100 characters each side,
 * the empty string while no editor is bound.
 */
public class RichInputConnection {
    private static final int TEXT_LENGTH = 100;
    private final InputMethodService ims;

    public RichInputConnection(InputMethodService ims) {
        this.ims = ims;
    }

    public String getTextBeforeCursor() {
        InputConnection connection = ims.getCurrentInputConnection();
        CharSequence text = connection == null ? null : connection.getTextBeforeCursor(TEXT_LENGTH, 0);
        return text == null ? "" : text.toString();
    }

    public String getTextAfterCursor() {
        InputConnection connection = ims.getCurrentInputConnection();
        CharSequence text = connection == null ? null : connection.getTextAfterCursor(TEXT_LENGTH, 0);
        return text == null ? "" : text.toString();
    }
}
