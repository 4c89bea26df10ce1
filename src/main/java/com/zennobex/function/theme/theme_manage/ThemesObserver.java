package com.zennobex.function.theme.theme_manage;

import androidx.lifecycle.y;

import java.util.List;

final class ThemesObserver<T> implements y {

    private final ThemeAdapter adapter;

    ThemesObserver(ThemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(Object obj) {
        onThemesChanged((List) obj);
    }

    public final void onThemesChanged(List<ThemeItem> items) {
        // A null list is ignored, so the adapter keeps showing its previous themes.
        if (items != null) {
            adapter.setThemes(items);
        }
    }
}
