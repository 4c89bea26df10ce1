package com.zennobex.inputmethod.latin.text;

public final class CodePointUtils {
    private CodePointUtils() {
    }

    public static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public static String charsToString(char[] chars) {
        return new String(chars);
    }

    /**
     * Reads up to the first 0, which ends the word in the dictionary's code point arrays.
     */
    public static String fromCodePoints(int[] codePoints) {
        int length = 0;
        while (length < codePoints.length && codePoints[length] != 0) {
            length++;
        }
        return new String(codePoints, 0, length);
    }
}
