/*
 * Tells password fields apart by their input type. It compares only the class and variation bits,
 * so flags never change the answer.
 */
package com.zennobex.inputmethod.latin.utils;

import android.text.InputType;

/** Kinds of password field, by input type. */
public final class InputTypeUtils {
    private InputTypeUtils() {
    }

    private static int classAndVariation(int inputType) {
        // Variation values only have meaning within their class, so both masks are kept. For
        // example, text class with the password variation plus the no-suggestions flag still
        // matches.
        return inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
    }

    public static boolean isPasswordInputType(int inputType) {
        int v = classAndVariation(inputType);
        return v == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || v == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
    }

    public static boolean isVisiblePasswordInputType(int inputType) {
        return classAndVariation(inputType) == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    public static boolean isNumberPasswordInputType(int inputType) {
        return classAndVariation(inputType) == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
