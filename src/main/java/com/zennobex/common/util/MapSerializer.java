/*
 * Turns a map into a JSON object string and back. serialize writes each key and value as
 * String.valueOf text, so non-string values come back as strings; deserialize reads every value as
 * a string.
 */
package com.zennobex.common.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A string map to and from a JSON object. */
public final class MapSerializer {
    private MapSerializer() {
    }

    public static String serialize(Map<Object, Object> map) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<Object, Object> entry : map.entrySet()) {
                // A null key or value is written as the text "null".
                json.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    /** null when data is no JSON object. */
    public static HashMap<Object, Object> deserialize(String data) {
        try {
            JSONObject json = new JSONObject(data);
            HashMap<Object, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString coerces non-string values to text, e.g. {"a":1} gives "1".
                map.put(key, json.getString(key));
            }
            return map;
        } catch (JSONException e) {
            // Malformed text or a JSON value that is not an object ends here.
            return null;
        }
    }
}
