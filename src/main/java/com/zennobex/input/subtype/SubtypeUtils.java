package com.zennobex.input.subtype;

import android.view.inputmethod.InputMethodSubtype;

public final class SubtypeUtils {
    public static final String KEYBOARD_LAYOUT_SET = "KeyboardLayoutSet";

    /** The layout named by the subtype's extra value, e.g. "KeyboardLayoutSet=qwerty,AsciiCapable" gives "qwerty". */
    public static String layoutFrom(InputMethodSubtype subtype) {
        String layout = subtype.getExtraValueOf(KEYBOARD_LAYOUT_SET);
        return layout == null ? "" : layout;
    }
}
