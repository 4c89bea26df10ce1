package com.zennobex.inputmethod.latin.text;

import android.icu.text.BreakIterator;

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

    /**
     * The length in chars of the last character of text: one code point, a surrogate pair, or an
     * emoji with its modifiers; 1 when text is empty or null.
     */
    public static int lengthOfLastCharacter(CharSequence text) {
        if (text == null || text.length() == 0) {
            return 1;
        }
        BreakIterator characters = BreakIterator.getCharacterInstance();
        characters.setText(text.toString());
        return text.length() - characters.preceding(text.length());
    }
}
