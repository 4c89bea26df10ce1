/*
 * Forwards each emitted list to ThemeAdapter.setThemes, which replaces the adapter's list and
 * refreshes it. A null emission is dropped and the current list stays shown.
 */
package com.zennobex.function.theme.theme_manage;

import androidx.lifecycle.Observer;

import java.util.List;

final class ThemesObserver<T> implements Observer {

    private final ThemeAdapter adapter;

    ThemesObserver(ThemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Object obj) {
        onThemesChanged((List) obj);
    }

    public final void onThemesChanged(List<ThemeItem> items) {
        if (items != null) {
            adapter.setThemes(items);
        }
    }
}
