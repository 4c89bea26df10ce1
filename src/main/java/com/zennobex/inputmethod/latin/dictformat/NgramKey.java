/*
 * Identifies an n-gram by its word and bounds, with equality and hash over both.
 */
package com.zennobex.inputmethod.latin.dictformat;

import java.util.Arrays;

public final class NgramKey {
    /**
     * bounds is not final, so changing it on a key already stored in a hash set or map leaves that
     * key filed under its old hash.
     */
    public Bounds bounds;

    public final String word;

    public NgramKey(String word, Bounds bounds) {
        this.word = word;
        this.bounds = bounds;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        boolean equal = false;
        if (!(other instanceof NgramKey)) {
            return false;
        }
        NgramKey otherKey = (NgramKey) other;
        if (this.word.equals(otherKey.word) && this.bounds.equals(otherKey.bounds)) {
            equal = true;
        }
        return equal;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.word, this.bounds});
    }
}
