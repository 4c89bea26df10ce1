package com.zennobex.keyboardview.theme.external;

import com.zennobex.theme.KeyboardThemeIds;
import com.zennobex.theme.base.KeyboardSession;

public class ExternalThemeEntry extends KeyboardSession {
    private final ThemeDrawables theme;

    /**
     * The theme is dereferenced at once, so it must not be null. The name and config both come
     * from it.
     */
    public ExternalThemeEntry(int id, ThemeDrawables theme) {
        super(3, id, theme.getName(), KeyboardThemeIds.KeyboardTheme_External, 21, theme.getConfig());
        this.theme = theme;
    }

    public ThemeDrawables getTheme() {
        return this.theme;
    }
}
