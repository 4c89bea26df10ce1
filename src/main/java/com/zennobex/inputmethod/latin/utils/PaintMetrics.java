/*
 * Measures text drawn with a given paint. A capital M is the sample for height and width, and the
 * widest of the ASCII letters and digits bounds any one glyph.
 */
package com.zennobex.inputmethod.latin.utils;

import android.graphics.Paint;
import android.graphics.Rect;

/** Text measures of a paint. */
public final class PaintMetrics {
    private static final String REFERENCE_CHAR = "M";
    private static final String GLYPHS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private PaintMetrics() {
    }

    /** Height of the reference glyph's ink. */
    public static float getLineHeight(Paint paint) {
        Rect bounds = new Rect();
        // Uses ink bounds, not font metrics, so descenders and line spacing are left out.
        paint.getTextBounds(REFERENCE_CHAR, 0, 1, bounds);
        return bounds.height();
    }

    public static float getCharWidth(Paint paint) {
        return paint.measureText(REFERENCE_CHAR);
    }

    public static float getTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }

    public static float getMaxGlyphWidth(Paint paint) {
        float max = 0;
        for (int i = 0; i < GLYPHS.length(); i++) {
            max = Math.max(max, paint.measureText(GLYPHS, i, i + 1));
        }
        return max;
    }
}
