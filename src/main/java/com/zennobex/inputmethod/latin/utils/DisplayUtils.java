package com.zennobex.inputmethod.latin.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.zennobex.inputmethod.latin.settings.InputSettings;

/**
 * Screen metrics and the keyboard's geometry. The docked keyboard spans the usable width, less the
 * side paddings the user set by resizing ("pref_resized_keyboard_padding_left" / "_right"), and is
 * scaled in height by "pref_resized_keyboard_height_scale". A floating keyboard has no side
 * padding and is as wide as the screen's shorter side.
 */
public final class DisplayUtils {
    private static final float KEYBOARD_HEIGHT_DP = 216f;
    private static final float SUGGESTION_STRIP_HEIGHT_DP = 40f;

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getUsableWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getUsableHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int getKeyboardWidth(Context context, boolean floating) {
        return floating ? Math.min(getUsableWidth(context), getUsableHeight(context)) : getUsableWidth(context);
    }

    /** The height of the keys, without the strip above them. */
    public static int getKeyboardHeight(Context context, boolean floating) {
        float scale = floating ? 1f : PreferenceManager.getDefaultSharedPreferences(context)
                .getFloat("pref_resized_keyboard_height_scale", 1f);
        return Math.round(dpToPx(context, KEYBOARD_HEIGHT_DP) * scale);
    }

    public static int getSuggestionStripHeight(Context context) {
        return dpToPx(context, SUGGESTION_STRIP_HEIGHT_DP);
    }

    /** The part of the keyboard's height that resizing does not scale: the strip. */
    public static int getHeightOffset(Context context) {
        return getSuggestionStripHeight(context);
    }

    /** The widget area's height above the keys. */
    public static int getBasePadding(Context context) {
        return getHeightOffset(context);
    }

    /** The widget area's height that the keys add to the base padding. */
    public static int getExtraPadding(Context context, boolean floating) {
        return getKeyboardHeight(context, floating);
    }

    public static int getLeftPadding(boolean floating) {
        return floating ? 0 : InputSettings.getInstance().getCurrent().keyboardPaddingLeft;
    }

    public static int getRightPadding(boolean floating) {
        return floating ? 0 : InputSettings.getInstance().getCurrent().keyboardPaddingRight;
    }

    /** Where the keys start inside the keyboard's window. */
    public static int getKeyboardLeft(boolean floating) {
        return getLeftPadding(floating);
    }

    /** Themes give -1 for a scale they do not set. */
    public static boolean isValidScale(float scale) {
        return scale > 0;
    }

    public static boolean isValidDimension(int size) {
        return size > 0;
    }
}
