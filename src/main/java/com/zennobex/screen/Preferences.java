/*
 * Static wrappers over the app's default SharedPreferences, plus a JSON export and import that
 * carry each stored entry with its type name. Each single write opens its own editor and applies
 * it in the background, while importPreferences puts all keys into one editor.
 */
package com.zennobex.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The app's default shared preferences, read and written by key. */
public final class Preferences {
    /**
     * Every accessor goes through this, so all keys share one default preferences file.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a following
        // getString already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static float get(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static void put(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /** Every preference as JSON: key to [type, value], e.g. {"auto_cap":["Boolean",true]}. */
    public static String exportPreferences(Context context) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
                Object value = entry.getValue();
                // A string set cannot go into JSON as it is, so it becomes a JSONArray of its
                // members.
                if (value instanceof Set) {
                    value = new JSONArray((Set<?>) value);
                }
                // The type tag is the simple class name of the stored value, such as Boolean or
                // String; a set gets its own class's name, which importPreferences reads through
                // its default branch.
                json.put(entry.getKey(), new JSONArray().put(entry.getValue().getClass().getSimpleName()).put(value));
            }
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so a failed export throws instead of
            // returning partial JSON.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** Writes back what exportPreferences gave; other preferences stay. */
    public static void importPreferences(Context context, String data) {
        SharedPreferences.Editor editor = prefs(context).edit();
        try {
            JSONObject json = new JSONObject(data);
            // names() is null for an empty object, which the loop condition treats as no keys.
            JSONArray keys = json.names();
            for (int i = 0; keys != null && i < keys.length(); i++) {
                String key = keys.getString(i);
                JSONArray entry = json.getJSONArray(key);
                // Any tag other than the five scalar names, such as a set's class name, is read as
                // an array of strings.
                switch (entry.getString(0)) {
                    case "Boolean": editor.putBoolean(key, entry.getBoolean(1)); break;
                    case "Integer": editor.putInt(key, entry.getInt(1)); break;
                    case "Long": editor.putLong(key, entry.getLong(1)); break;
                    // JSON keeps numbers as doubles, so the value is narrowed back to a float.
                    case "Float": editor.putFloat(key, (float) entry.getDouble(1)); break;
                    case "String": editor.putString(key, entry.getString(1)); break;
                    default:
                        Set<String> set = new HashSet<>();
                        JSONArray values = entry.getJSONArray(1);
                        for (int j = 0; j < values.length(); j++) {
                            set.add(values.getString(j));
                        }
                        editor.putStringSet(key, set);
                }
            }
        } catch (JSONException e) {
            // A malformed entry throws before apply(), so none of the imported keys are written.
            throw new IllegalArgumentException("Not exported preferences: " + data, e);
        }
        editor.apply();
    }
}
