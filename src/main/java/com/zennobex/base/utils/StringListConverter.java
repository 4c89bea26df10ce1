package com.zennobex.base.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores a list of strings in one text column, the items joined by commas.
 */
public class StringListConverter {
    public static String listToString(List<String> list) {
        return list == null ? null : String.join(",", list);
    }

    public static List<String> stringToList(String value) {
        if (value == null) {
            return null;
        }
        return value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(",")));
    }
}
