/*
 * Keys an n-gram's history by value: two contexts built separately from the same words in the same
 * order are equal and hash alike, because each compares its element array item by item and each
 * element compares only its word.
 */
package com.zennobex.inputmethod.latin;

import java.util.Arrays;
import java.util.Objects;

/**
 * The words before an n-gram's word, nearest first.
 */
public final class NgramContext {
    public static final class NgramElement {
        /** The beginning of a sentence. */
        public static final NgramElement EXACT_MATCH = new NgramElement(null);

        public final String word;

        public NgramElement(String word) {
            this.word = word;
        }

        public boolean equals(Object other) {
            return other instanceof NgramElement && Objects.equals(word, ((NgramElement) other).word);
        }

        public int hashCode() {
            return word == null ? 0 : word.hashCode();
        }

        public String toString() {
            // The sentence start prints as <s>, so a context holding only it prints as [<s>]
            // rather than [null].
            return word == null ? "<s>" : word;
        }
    }

    private final NgramElement[] elements;

    public NgramContext(NgramElement[] elements) {
        this.elements = elements;
    }

    public boolean equals(Object other) {
        return other instanceof NgramContext && Arrays.equals(elements, ((NgramContext) other).elements);
    }

    public int hashCode() {
        return Arrays.hashCode(elements);
    }

    public String toString() {
        return Arrays.toString(elements);
    }
}
