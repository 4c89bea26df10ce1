/*
 * Holds the data for one theme cell: image url, name, id, a kind value and a mutable selected
 * flag. The two visibility getters turn kind into View constants for direct use. For example, kind
 * 0 gives VISIBLE from getKind0Visibility and GONE from getKind1Visibility, and any kind other
 * than 0 or 1 hides both views.
 */
package com.zennobex.function.theme.theme_manage;

import android.view.View;

public final class ThemeItem {

    private final String imageUrl;
    private final String themeName;
    private final int themeId;
    private final int kind;
    /**
     * This is the only mutable field, and it is not set by the constructor, so it starts false.
     */
    private boolean selected;
    public static final ThemeItem.Companion Companion = new ThemeItem.Companion();

    public final int getKind0Visibility() {
        return this.kind == 0 ? View.VISIBLE : View.GONE;
    }

    public final int getKind1Visibility() {
        return this.kind == 1 ? View.VISIBLE : View.GONE;
    }

    public final int getThemeId() {
        return themeId;
    }

    public final String getThemeName() {
        return this.themeName;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ThemeItem(String imageUrl, String themeName, int themeId, int kind) {
        this.imageUrl = imageUrl;
        this.themeName = themeName;
        this.themeId = themeId;
        this.kind = kind;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
