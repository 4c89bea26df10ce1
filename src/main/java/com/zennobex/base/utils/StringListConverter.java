package com.zennobex.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Stores a list of strings in one database column as JSON. */
public final class StringListConverter {
    private static final Gson GSON = new Gson();

    public static String listToString(List<String> list) {
        return list == null ? null : GSON.toJson(list);
    }

    public static List<String> stringToList(String value) {
        return value == null ? null : GSON.fromJson(value, new TypeToken<List<String>>() { }.getType());
    }
}
