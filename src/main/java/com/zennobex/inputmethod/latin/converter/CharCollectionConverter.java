/*
 * Static-style helpers, reached through the single shared instance, that copy characters or
 * strings between arrays, strings and boxed Java collections; each call builds and returns a new
 * collection and keeps no state between calls.
 */
package com.zennobex.inputmethod.latin.converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class CharCollectionConverter {

    private CharCollectionConverter() {

    }

    public static final CharCollectionConverter instance = new CharCollectionConverter();

    public final StringBuilder toStringBuilder(ArrayList<Character> chars) {
        StringBuilder sb = new StringBuilder();
        for (Character c : chars) {
            sb.append(c.charValue());
        }
        return sb;
    }

    /**
     * Pairs keys[i] with values[i]; a later duplicate key overwrites the earlier value, and a
     * values array shorter than keys throws ArrayIndexOutOfBoundsException while extra values are
     * ignored.
     */
    public final HashMap<Character, Character> zipToMap(char[] keys, char[] values) {
        HashMap<Character, Character> map = new HashMap<>(keys.length);
        int size = keys.length;
        for (int i = 0; i < size; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }

    public final HashSet<Character> toCharSet(String s) {
        HashSet<Character> hashSet = new HashSet<>();
        char[] charArray = s.toCharArray();
        for (char c : charArray) {
            hashSet.add(Character.valueOf(c));
        }
        return hashSet;
    }

    public final HashSet<String> toStringSet(String[] strings) {
        HashSet<String> hashSet = new HashSet<>(strings.length);
        int length = strings.length;
        for (int i = 0; i < length; i++) {
            hashSet.add(strings[i]);
        }
        return hashSet;
    }
}
