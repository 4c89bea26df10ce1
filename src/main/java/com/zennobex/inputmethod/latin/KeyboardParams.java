package com.zennobex.inputmethod.latin;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.InputConnection;

/**
 * The editor text around the cursor when it is made: up to 100 characters before and after.
 */
public class KeyboardParams {
    private static final int TEXT_LENGTH = 100;
    private final String prefix;
    private final String suffix;

    public KeyboardParams(InputMethodService ims) {
        InputConnection connection = ims.getCurrentInputConnection();
        CharSequence before = connection == null ? null : connection.getTextBeforeCursor(TEXT_LENGTH, 0);
        CharSequence after = connection == null ? null : connection.getTextAfterCursor(TEXT_LENGTH, 0);
        prefix = before == null ? "" : before.toString();
        suffix = after == null ? "" : after.toString();
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }
}
