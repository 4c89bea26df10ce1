// Temporary stand-in for keyboardview/keyboard/KeyboardSwitcher.java until that file builds: only getInstance and getCurrentTheme.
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
}
