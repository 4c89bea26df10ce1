/*
 * Snapshots the editor text on each side of the cursor once, when constructed, through a new
 * RichInputConnection; the getters return those stored strings, which later edits do not change.
 */
package com.zennobex.inputmethod.latin;

import android.inputmethodservice.InputMethodService;

/**
 * The editor text around the cursor when it is made (RichInputConnection).
 */
public class KeyboardParams {
    private final String prefix;
    private final String suffix;

    /**
     * Each string is at most 100 characters, or empty while no editor is bound.
     */
    public KeyboardParams(InputMethodService ims) {
        RichInputConnection connection = new RichInputConnection(ims);
        prefix = connection.getTextBeforeCursor();
        suffix = connection.getTextAfterCursor();
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }
}
