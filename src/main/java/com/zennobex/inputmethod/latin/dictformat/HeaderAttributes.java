/*
 * Holds header key/value pairs and renders them one per line as "key = value", each line prefixed
 * either by "H:" or by spaces.
 */
package com.zennobex.inputmethod.latin.dictformat;

import java.util.Date;
import java.util.HashMap;

public final class HeaderAttributes {
    public final HashMap<String, String> attributes;

    public HeaderAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }

    public  String formatAttributes(int indent, boolean headerOnly) {
        StringBuilder sb = new StringBuilder();
        // headerOnly replaces the indent with the "H:" prefix, so indent is ignored in that case.
        if (headerOnly) {
            sb.append("H:");
        } else {
            for (int i = 0; i < indent; i++) {
                sb.append(" ");
            }
        }
        StringBuilder builder = new StringBuilder();
        // Lines follow HashMap iteration order, not insertion order.
        for (String key : this.attributes.keySet()) {
            builder.append(sb);
            builder.append(key);
            builder.append(" = ");
            // The date value is read as seconds since the epoch and scaled to milliseconds; a
            // non-numeric value throws NumberFormatException.
            if ("date".equals(key) && !headerOnly) {
                builder.append(new Date(Long.parseLong(this.attributes.get(key)) * 1000L).toString());
            } else {
                builder.append(this.attributes.get(key));
            }
            builder.append("\n");
        }
        return builder.toString();
    }

    public String toString() {
        return formatAttributes(0, false);
    }
}
