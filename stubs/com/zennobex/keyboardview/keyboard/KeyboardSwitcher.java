// Temporary stand-in for keyboardview/keyboard/KeyboardSwitcher.java until that file builds: only getInstance, getCurrentTheme, reloadKeyboard and isFloatingEnabled.
package com.zennobex.keyboardview.keyboard;

import com.zennobex.VertexApplication;
import com.zennobex.resources.model.KeyboardSession;
import com.zennobex.ui.theme.ThemeSaver;

public class KeyboardSwitcher {
    private static final KeyboardSwitcher INSTANCE = new KeyboardSwitcher();

    public static KeyboardSwitcher getInstance() {
        return INSTANCE;
    }

    public KeyboardSession getCurrentTheme() {
        return ThemeSaver.getInstance().getCurrentTheme(VertexApplication.getAppContext());
    }

    /** No keyboard view is built while this stand-in is used, so there is nothing to rebuild. */
    public void reloadKeyboard() {
    }

    /** No floating keyboard is shown while this stand-in is used. */
    public boolean isFloatingEnabled() {
        return false;
    }
}
