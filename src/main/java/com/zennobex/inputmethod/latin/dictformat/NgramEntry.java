/*
 * Pairs an n-gram key with its context, and compares and hashes by both.
 */
package com.zennobex.inputmethod.latin.dictformat;

import com.zennobex.inputmethod.latin.NgramContext;

public class NgramEntry {
    public final NgramKey key;

    public final NgramContext context;

    public NgramEntry(NgramKey key, NgramContext context) {
        this.key = key;
        this.context = context;
    }

    public boolean equals(Object other) {
        boolean equal = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof NgramEntry)) {
            return false;
        }
        NgramEntry otherEntry = (NgramEntry) other;
        if (!this.key.equals(otherEntry.key) || !this.context.equals(otherEntry.context)) {
            equal = false;
        }
        return equal;
    }

    public int hashCode() {
        // Combines both field hashes with XOR, matching equals, which compares both fields; a null
        // key or context throws NullPointerException here and in equals.
        return this.key.hashCode() ^ this.context.hashCode();
    }
}
