/*
 * Re-exports five keyboard theme style resources of the app's R class as named int constants, held
 * in a class that cannot be instantiated.
 */
package com.zennobex.resources;

import com.zennobex.vertex.R;

/**
 * The style resources of the keyboard themes.
 */
public final class KeyboardThemeIds {
    public static final int KeyboardTheme_LXX_Light = R.style.KeyboardTheme_LXX_Light;
    public static final int KeyboardTheme_LXX_Dark = R.style.KeyboardTheme_LXX_Dark;
    public static final int KeyboardTheme_Custom_Light = R.style.KeyboardTheme_Custom_Light;
    public static final int KeyboardTheme_Custom_Dark = R.style.KeyboardTheme_Custom_Dark;
    public static final int KeyboardTheme_External = R.style.KeyboardTheme_External;

    /**
     * Private so the class stays a holder of constants only.
     */
    private KeyboardThemeIds() {
    }
}
