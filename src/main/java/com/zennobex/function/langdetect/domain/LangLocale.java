/*
 * Pairs a fixed locale string with a word list and a mutable count, with equality and hashing over
 * all three values. The count can be changed after construction through setCount. The
 * five-argument constructor lets a caller mark count as defaulted.
 */
package com.zennobex.function.langdetect.domain;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LangLocale {
    private final String locale;
    private List<String> words;
    private int count;

    public final int getCount() {
        return this.count;
    }

    /**
     * Because count takes part in equals and hashCode, changing it after the object is used as a
     * hash key changes its hash, so the old bucket no longer finds it.
     */
    public final void setCount(int count) {
        this.count = count;
    }

    public final String getLocale() {
        return this.locale;
    }

    public final List<String> getWords() {
        return this.words;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LangLocale) {
                LangLocale item = (LangLocale)other;
                if (Intrinsics.areEqual(this.locale, item.locale) && Intrinsics.areEqual(this.words, item.words) && this.count == item.count) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String localeValue = this.locale;
        int wordsHash = 0;
        int localeHash;
        if (localeValue != null) {
            localeHash = localeValue.hashCode();
        } else {
            localeHash = 0;
        }

        List<String> wordList = this.words;
        if (wordList != null) {
            wordsHash = wordList.hashCode();
        }

        // With a null locale, null words and count 3 this yields (0 * 31 + 0) * 31 + 3 = 3.
        return (localeHash * 31 + wordsHash) * 31 + this.count;
    }

    public String toString() {
        return "LangDetectorLocale(locale=" + this.locale + ", words=" + this.words + ", count=" + this.count + ")";
    }

    public LangLocale(String locale, List<String> words, int count) {
        this.locale = locale;
        this.words = words;
        this.count = count;
    }

    // Default-argument constructor: count falls back to 0 when bit 4 of the mask is set.
    public LangLocale(String locale, List words, int count, int mask, DefaultConstructorMarker marker) {
        this(locale, words, (mask & 4) != 0 ? 0 : count);
    }
}
