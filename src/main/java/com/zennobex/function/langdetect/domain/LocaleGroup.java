/*
 * Groups LangLocale entries under an int id. The list starts empty and is shared with callers
 * through getLocales, while equality and the hash use only the id.
 */
package com.zennobex.function.langdetect.domain;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class LocaleGroup {
    private final int id;
    private ArrayList<LangLocale> locales;

    /**
     * Returns the live list, so adding to it changes this group.
     */
    public final ArrayList<LangLocale> getLocales() {
        return this.locales;
    }

    public LocaleGroup() {
        // Mask 1 selects the default, so this always ends as id 0 whatever id is passed.
        this(0, 1, null);
    }

    public LocaleGroup(int id) {
        this.id = id;
        this.locales = new ArrayList<>();
    }

    // Default-argument constructor: id falls back to 0 when bit 1 of the mask is set.
    public LocaleGroup(int id, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : id);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LocaleGroup) {
                LocaleGroup group = (LocaleGroup)other;
                if (this.id == group.id) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        return this.id;
    }

    public String toString() {
        return "LangDetectorLocales(id=" + this.id + ")";
    }
}
