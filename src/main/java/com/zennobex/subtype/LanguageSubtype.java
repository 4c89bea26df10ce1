package com.zennobex.subtype;

import android.text.TextUtils;
import android.util.LayoutDirection;

import com.zennobex.input.LayoutRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * One language the keyboard can type: a locale such as "en_US", "vi_TELEX" or
 * "hi!latin-devanagari" ("!" marks a transliteration), its current layout and the layouts it
 * offers. Two subtypes are equal when their locales are.
 */
public class LanguageSubtype {
    private final String locale;
    private final String layout;
    private final List<String> layouts;
    private final boolean asciiCapable;
    private final int nameResId;
    private final String extraValue;

    public LanguageSubtype(String locale, String layout, boolean ascii, int nameResId, String extra) {
        this(locale, layout, Collections.singletonList(layout), ascii, nameResId, extra);
    }

    public LanguageSubtype(String locale, String layout, List<String> layouts, boolean ascii, int nameResId, String extra) {
        this.locale = locale;
        this.layout = layout;
        this.layouts = new ArrayList<>(layouts);
        this.asciiCapable = ascii;
        this.nameResId = nameResId;
        this.extraValue = extra;
    }

    public String getLocale() {
        return locale;
    }

    /** Example: "en_US" gives "en", "hi!latin-devanagari" gives "hi". */
    public String getLanguage() {
        return locale.split("[_!]")[0];
    }

    /** The whole locale: the key of a language's overflow group. */
    public String getFullLanguage() {
        return locale;
    }

    /** The key the language screens compare locales with. */
    public String getKey() {
        return locale;
    }

    public List<String> getLayouts() {
        return layouts;
    }

    public List<String> getCompatibleLayouts() {
        return new ArrayList<>(layouts);
    }

    public boolean supportsLayout(String layoutName) {
        return layouts.contains(layoutName);
    }

    public String getKeyboardLayoutName() {
        return layout;
    }

    public int getNameResId() {
        return nameResId;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public boolean isAsciiCapable() {
        return asciiCapable;
    }

    public boolean isRtlLanguage() {
        return TextUtils.getLayoutDirectionFromLocale(new Locale(getLanguage())) == LayoutDirection.RTL;
    }

    public String getDisplayLanguage() {
        return new Locale(getLanguage()).getDisplayLanguage();
    }

    public String getDisplayName() {
        return LanguageNames.getInstance().getDisplayName(locale);
    }

    public String getName() {
        return getDisplayName();
    }

    /** The current layout's name as the layout screens list it. */
    public String getSubtitle() {
        return LayoutRegistry.getInstance().resolveLayouts(Collections.singletonList(layout)).get(0);
    }

    /** The language's name in the language itself. */
    public String getDescription() {
        Locale own = new Locale(getLanguage());
        return own.getDisplayLanguage(own);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LanguageSubtype && locale.equals(((LanguageSubtype) other).locale);
    }

    @Override
    public int hashCode() {
        return locale.hashCode();
    }

    @Override
    public String toString() {
        return locale;
    }
}
