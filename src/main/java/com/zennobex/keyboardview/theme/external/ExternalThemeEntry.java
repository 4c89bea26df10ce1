/*
 * Keyboard session for one external theme, keeping the theme's resources alongside it.
 */
package com.zennobex.keyboardview.theme.external;

import com.zennobex.resources.KeyboardThemeIds;
import com.zennobex.resources.model.KeyboardSession;

public class ExternalThemeEntry extends KeyboardSession {
    private final ExternalThemeResources theme;

    public ExternalThemeEntry(int id, ExternalThemeResources theme) {
        // Name and config come from theme, so theme must be non-null; the constants are passed as
        // they stand.
        super(3, id, theme.getName(), KeyboardThemeIds.KeyboardTheme_External, 21, theme.getConfig());
        this.theme = theme;
    }

    public ExternalThemeResources getTheme() {
        return this.theme;
    }
}
