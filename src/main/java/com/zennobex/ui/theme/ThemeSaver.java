package com.zennobex.ui.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;

import com.zennobex.keyboardview.keyboard.ThemeDrawables;
import com.zennobex.keyboardview.theme.external.ExternalThemeManager;
import com.zennobex.resources.KeyboardThemeIds;
import com.zennobex.resources.model.KeyboardSession;
import com.zennobex.resources.model.legacy.CustomThemeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the chosen keyboard theme: finds a theme by id among the built-in, custom and external
 * themes, saves the chosen id, and tints views with the current theme.
 */
public class ThemeSaver {
    public static final String PREF_THEME_ID = "pref_keyboard_theme_id";
    public static final int DEFAULT_THEME_ID = 0;
    private static final ThemeSaver INSTANCE = new ThemeSaver();
    private static final KeyboardSession[] BUILT_IN_THEMES = {
            new KeyboardSession(0, 0, "LXXLight", KeyboardThemeIds.KeyboardTheme_LXX_Light, 21, null),
            new KeyboardSession(0, 1, "LXXDark", KeyboardThemeIds.KeyboardTheme_LXX_Dark, 21, null)};

    private boolean previewMode;
    private boolean themeChanged;

    private ThemeSaver() {
    }

    public static ThemeSaver getInstance() {
        return INSTANCE;
    }

    public static Context createThemedContext(Context context, int styleRes) {
        return new ContextThemeWrapper(context, styleRes);
    }

    /**
     * The built-in, then the custom, then the external themes.
     */
    public List<KeyboardSession> getThemes(Context context) {
        List<KeyboardSession> themes = new ArrayList<>(Arrays.asList(BUILT_IN_THEMES));
        themes.addAll(CustomThemeManager.getInstance().loadThemes(context));
        themes.addAll(ExternalThemeManager.getInstance().loadThemes(context));
        return themes;
    }

    /**
     * Looks the id up in getThemes; an unknown id gives the default built-in theme.
     */
    public KeyboardSession loadTheme(Context context, int themeId) {
        for (KeyboardSession theme : getThemes(context)) {
            if (theme.getThemeId() == themeId) {
                return theme;
            }
        }
        return BUILT_IN_THEMES[DEFAULT_THEME_ID];
    }

    public KeyboardSession getCurrentTheme(Context context) {
        return loadTheme(context, PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_THEME_ID, DEFAULT_THEME_ID));
    }

    public void saveThemeId(int themeId, SharedPreferences preferences) {
        if (preferences.getInt(PREF_THEME_ID, DEFAULT_THEME_ID) != themeId) {
            themeChanged = true;
            preferences.edit().putInt(PREF_THEME_ID, themeId).apply();
        }
    }

    /**
     * Whether a different theme id was saved since the last call.
     */
    public boolean isThemeChanged() {
        boolean changed = themeChanged;
        themeChanged = false;
        return changed;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    /**
     * While a theme is previewed, the preview keyboard serves the keyboard calls.
     */
    public boolean isAlternateKeyboardEnabled() {
        return previewMode;
    }

    public boolean isSaving() {
        return previewMode;
    }

    /**
     * Tints an image view with the icon colour of the current theme.
     */
    public void applyTheme(View view) {
        if (view instanceof ImageView) {
            Context context = view.getContext();
            tint((ImageView) view, new ThemeDrawables(getCurrentTheme(context)).getColor(24, context));
        }
    }

    public void tint(ImageView view, int color) {
        view.setColorFilter(color);
    }
}
