package com.zennobex.resources.model;

import java.io.Serializable;

/**
 * One keyboard theme: its type (0 built-in, 1 custom, 3 external), id, name and style resource.
 */
public class KeyboardSession implements Serializable {
    private static final long serialVersionUID = 1L;
    protected int themeType;
    protected int themeId;
    protected String themeName;
    protected int styleId;
    protected int minApiVersion;
    /** 0 or 1, or -1 for a theme that is not one of a linked pair. */
    protected int orientation;
    /** The id of the linked theme, or the theme's own id. */
    protected int defaultThemeId;
    /** 0: keys without border, 1: with border, any other value: the user's setting. */
    public int borderMode;
    protected transient Object config;

    public KeyboardSession(int themeType, int themeId, String themeName, int styleId, int minApiVersion, Object config) {
        this(themeType, themeId, themeName, styleId, minApiVersion, -1, themeId, 2);
        this.config = config;
    }

    public KeyboardSession(int themeType, int themeId, String themeName, int styleId, int minApiVersion,
                           int orientation, int defaultThemeId, int borderMode) {
        this.themeType = themeType;
        this.themeId = themeId;
        this.themeName = themeName;
        this.styleId = styleId;
        this.minApiVersion = minApiVersion;
        this.orientation = orientation;
        this.defaultThemeId = defaultThemeId;
        this.borderMode = borderMode;
    }

    public int getThemeType() {
        return themeType;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public int getStyleRes() {
        return styleId;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getDefaultThemeId() {
        return defaultThemeId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KeyboardSession)) {
            return false;
        }
        KeyboardSession other = (KeyboardSession) o;
        return themeType == other.themeType && themeId == other.themeId && styleId == other.styleId;
    }

    @Override
    public int hashCode() {
        return (themeType * 31 + themeId) * 31 + styleId;
    }
}
