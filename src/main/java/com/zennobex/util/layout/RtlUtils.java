/*
 * True when the default locale lays text out right to left; the locale is read anew on each call.
 */
package com.zennobex.util.layout;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** Layout direction of the current locale. */
public final class RtlUtils {
    private RtlUtils() {
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
