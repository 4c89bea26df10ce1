/*
 * Maps an icon id to its name and its drawable. The id indexes NAMES, and icons has the same
 * length, so one id addresses both arrays.
 */
package com.zennobex.keyboardview.keyboard.internal;

import android.graphics.drawable.Drawable;

/**
 * The key icons of a keyboard, by icon id.
 */
public class IconKey {
    /**
     * Index 0 is also the fallback name for any id with no entry of its own.
     */
    private static final String[] NAMES = {"unknown", "shift_key", "delete_key", "settings_key",
            "space_key", "enter_key", "go_key", "search_key", "send_key", "next_key", "done_key",
            "previous_key", "tab_key", "shortcut_key", "space_key_for_number_layout",
            "shift_key_shifted", "shift_key_shifted_lock", "language_switch_key", "zwnj_key",
            "zwj_key", "emoji_action_key", "emoji_normal_key"};
    private final Drawable[] icons = new Drawable[NAMES.length];

    /**
     * Ids 1 to 21 give their own name, e.g. 2 gives "delete_key"; 0, negatives and 22 or more give
     * "unknown".
     */
    public static String getIconName(int iconId) {
        return iconId > 0 && iconId < NAMES.length ? NAMES[iconId] : NAMES[0];
    }

    /**
     * Uses the same range check as getIconName, but an out-of-range id gives null rather than slot
     * 0.
     */
    public Drawable getIconDrawable(int iconId) {
        return iconId > 0 && iconId < icons.length ? icons[iconId] : null;
    }
}
