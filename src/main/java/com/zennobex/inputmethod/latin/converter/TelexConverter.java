package com.zennobex.inputmethod.latin.converter;

import java.text.Normalizer;

/**
 * Converts the composing text as each key is typed, with the Vietnamese Telex rules: a letter key
 * that marks the letter before it ("aa" gives "â", "ow" gives "ơ", "dd" gives "đ"), a tone key that
 * marks the word's main vowel (s, f, r, x, j; z takes the tone away). convert returns the whole new
 * text, or null when the key changes nothing and is to be appended.
 */
public final class TelexConverter {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final TelexConverter instance = new TelexConverter();

        private Companion() {
        }

        /**
         * The Telex rules come in one set only, so {@code traditional} selects nothing here.
         */
        public TelexConverter getInstance(boolean traditional) {
            return instance;
        }
    }

    private static final String LETTER_KEYS = "aeowwwd";
    private static final String LETTER_BASES = "aeoaoud";
    private static final String LETTER_MARKS = "\u0302\u0302\u0302\u0306\u031b\u031b\u0000";
    private static final String TONE_KEYS = "sfrxj";
    private static final String TONES = "\u0301\u0300\u0309\u0303\u0323";
    private static final String VOWELS = "aeiouy";

    private TelexConverter() {
    }

    public String convert(String text, char key) {
        int start = text.length();
        while (start > 0 && Character.isLetter(text.charAt(start - 1))) {
            start--;
        }
        // The word in decomposed form: each letter, then its shape mark, then its tone.
        StringBuilder word = new StringBuilder(Normalizer.normalize(text.substring(start), Normalizer.Form.NFD));
        if (word.length() == 0) {
            return null;
        }
        char lower = Character.toLowerCase(key);
        int tone = -1;
        for (int i = 0; i < word.length(); i++) {
            if (TONES.indexOf(word.charAt(i)) >= 0) {
                tone = i;
            }
        }
        if (lower == 'z' || TONE_KEYS.indexOf(lower) >= 0) {
            if (tone >= 0) {
                word.deleteCharAt(tone);
            }
            if (lower != 'z') {
                int vowel = toneVowel(word);
                if (vowel < 0) {
                    return null;
                }
                int at = vowel + 1;
                while (at < word.length() && isMark(word.charAt(at))) {
                    at++;
                }
                word.insert(at, TONES.charAt(TONE_KEYS.indexOf(lower)));
            } else if (tone < 0) {
                return null;
            }
            return text.substring(0, start) + Normalizer.normalize(word, Normalizer.Form.NFC);
        }
        int last = lastLetter(word);
        char base = Character.toLowerCase(word.charAt(last));
        boolean marked = false;
        for (int i = last + 1; i < word.length(); i++) {
            marked |= TONES.indexOf(word.charAt(i)) < 0;
        }
        for (int i = 0; i < LETTER_KEYS.length(); i++) {
            if (LETTER_KEYS.charAt(i) == lower && LETTER_BASES.charAt(i) == base && !marked) {
                if (base == 'd') {
                    word.setCharAt(last, Character.isUpperCase(word.charAt(last)) ? '\u0110' : '\u0111');
                } else {
                    word.insert(last + 1, LETTER_MARKS.charAt(i));
                }
                return text.substring(0, start) + Normalizer.normalize(word, Normalizer.Form.NFC);
            }
        }
        return null;
    }

    private static boolean isMark(char c) {
        return Character.getType(c) == Character.NON_SPACING_MARK;
    }

    /**
     * A vowel with a shape mark takes the tone; else, in the last run of vowels, the last one when
     * a consonant follows the run and the one before it when the run ends the word.
     */
    private static int toneVowel(StringBuilder word) {
        int end = -1;
        int begin = -1;
        for (int i = word.length() - 1; i >= 0; i--) {
            char c = Character.toLowerCase(word.charAt(i));
            if (isMark(c)) {
                return i - 1;
            } else if (VOWELS.indexOf(c) >= 0) {
                if (end < 0) {
                    end = i;
                }
                begin = i;
            } else if (end >= 0) {
                break;
            }
        }
        if (end < 0) {
            return -1;
        }
        if (end > begin && end == lastLetter(word)) {
            for (int i = end - 1; i >= begin; i--) {
                if (!isMark(word.charAt(i))) {
                    return i;
                }
            }
        }
        return end;
    }

    private static int lastLetter(StringBuilder word) {
        int last = word.length() - 1;
        while (last > 0 && isMark(word.charAt(last))) {
            last--;
        }
        return last;
    }
}
