package com.zennobex.resources.model;

import android.content.Context;

import java.util.ArrayList;

/**
 * A source of keyboard themes.
 */
public abstract class ThemeLoader<T extends KeyboardSession> {
    public abstract ArrayList<T> loadThemes(Context context);
}
