package com.zennobex.screen;

import android.content.Context;

/**
 * Screen metrics.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int getUsableWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
