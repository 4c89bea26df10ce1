// Temporary stand-in for com/zennobex/KeyboardFacade.java until that file builds: only the two calls the language screens make.
package com.zennobex;

import com.zennobex.input.LayoutRegistry;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.subtype.LanguageSubtype;

import java.util.List;

public class KeyboardFacade {
    private static final KeyboardFacade instance = new KeyboardFacade();

    public static KeyboardFacade getInstance() {
        return instance;
    }

    /** Sets the layout a language is typed with. */
    public void updateShiftState(LanguageSubtype locale, String layout) {
        InputLanguageManager.getInstance().setLayout(locale, layout);
    }

    public List<String> getSuggestions(LanguageSubtype subtype) {
        return LayoutRegistry.getInstance().getSuggestions(subtype);
    }
}
