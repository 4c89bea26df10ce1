package com.zennobex.keyboardview.keyboard.internal;

/** One of the variants a long press offers: its label and the text it types. */
public class MoreKeySpec {
    public final String label;
    public final String output;

    public MoreKeySpec(String label, String output) {
        this.label = label;
        this.output = output;
    }

    /** Comma-separated variants, each typing its own label. */
    public static MoreKeySpec[] parse(String specs) {
        String[] parts = specs.split(",");
        MoreKeySpec[] result = new MoreKeySpec[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = new MoreKeySpec(parts[i], parts[i]);
        }
        return result;
    }
}
