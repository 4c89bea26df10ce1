package com.zennobex.inputmethod.latin.utils;

/**
 * Keyboard geometry.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** A scale is set when it is above 0; -1 marks "not set". */
    public static boolean isValidScale(float scale) {
        return scale > 0;
    }

    public static boolean isValidDimension(int size) {
        return size > 0;
    }
}
