/*
 * Checks Telex typing: each key goes through appendConvertedChar, which rewrites the shared
 * buffer, so doubled letters, w and tone keys change characters already typed.
 */
package com.zennobex.inputmethod.latin.converter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConverterHelperTest {
    private static String type(String keys) {
        StringBuilder buffer = new StringBuilder();
        for (char key : keys.toCharArray()) {
            ConverterHelper.companion.appendConvertedChar(key, buffer);
        }
        return buffer.toString();
    }

    @Test
    public void telexKeysMarkLettersAndPutTheToneOnTheMainVowel() {
        assertEquals("đường", type("dduwowngf"));
        assertEquals("toán", type("toans"));
        assertEquals("hòa", type("hoaf"));
        assertEquals("ấn", type("asan"));
        // z clears the tone that s set, and keys with no Telex meaning pass through unchanged.
        assertEquals("ba", type("basz"));
        assertEquals("xyz", type("xyz"));
    }
}
