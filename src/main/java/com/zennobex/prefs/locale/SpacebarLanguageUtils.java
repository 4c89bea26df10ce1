package com.zennobex.prefs.locale;

import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.subtype.LanguageSubtype;

/** How the spacebar names the keyboard's language. */
public final class SpacebarLanguageUtils {
    public static final int FORMAT_TYPE_NONE = 0;
    public static final int FORMAT_TYPE_LANGUAGE_ONLY = 1;
    public static final int FORMAT_TYPE_FULL_LOCALE = 2;

    /**
     * The full locale name when another added language has the same language code (so "English
     * (United States)" and "English (United Kingdom)" can be told apart), else the language name
     * alone; none for no subtype.
     */
    public static int getLanguageOnSpacebarFormatType(LanguageSubtype subtype) {
        if (subtype == null) {
            return FORMAT_TYPE_NONE;
        }
        for (LanguageSubtype added : InputLanguageManager.getInstance().getSubtypes()) {
            if (!added.equals(subtype) && added.getLanguage().equals(subtype.getLanguage())) {
                return FORMAT_TYPE_FULL_LOCALE;
            }
        }
        return FORMAT_TYPE_LANGUAGE_ONLY;
    }
}
