/*
 * Checked exception thrown when dictionary header data is incomplete.
 */
package com.zennobex.inputmethod.latin.dictformat;

public final class FormatException extends Exception {
    public FormatException(String message) {
        super(message);
    }
}
