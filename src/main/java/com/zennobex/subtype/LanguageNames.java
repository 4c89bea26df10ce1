package com.zennobex.subtype;

import java.util.Locale;

/** Names of locale codes such as "en_US", "vi_TELEX" or "hi!latin-devanagari", in the device language. */
public class LanguageNames {
    private static final LanguageNames INSTANCE = new LanguageNames();

    public static LanguageNames getInstance() {
        return INSTANCE;
    }

    /** Example: "hi!latin-devanagari" gives "Hindi (latin)"; "en_US" gives "English (United States)". */
    public String getDisplayName(String code) {
        String[] parts = code.split("!", 2);
        String[] localeParts = parts[0].split("_", 2);
        Locale locale = localeParts.length > 1 && localeParts[1].length() == 2
                ? new Locale(localeParts[0], localeParts[1]) : new Locale(localeParts[0]);
        String name = locale.getDisplayName();
        if (localeParts.length > 1 && localeParts[1].length() != 2) {
            name += " (" + localeParts[1] + ")";
        }
        if (parts.length > 1) {
            name += " (" + parts[1].split("-")[0] + ")";
        }
        return name;
    }
}
