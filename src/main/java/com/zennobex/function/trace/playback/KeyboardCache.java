/*
 * Declares static, shared storage for keyboards: a fixed four-slot array, a map from KeyboardModes
 * to soft references, the single KeyboardSettings instance taken once at class load, and a map
 * from input method subtypes to integer ids.
 */
package com.zennobex.function.trace.playback;

import android.view.inputmethod.InputMethodSubtype;

import com.zennobex.keyboardview.keyboard.Keyboard;
import com.zennobex.keyboardview.keyboard.KeyboardModes;
import com.zennobex.keyboardview.keyboard.internal.KeyboardSettings;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class KeyboardCache {
    private static final Keyboard[] keyboards = new Keyboard[4];
    /**
     * Soft references let the garbage collector clear a cached keyboard when memory runs low, so a
     * lookup here can find an entry whose keyboard is already gone.
     */
    private static final HashMap<KeyboardModes, SoftReference<Keyboard>> keyboardRefs = new HashMap();
    private static final KeyboardSettings keyboardSettings = KeyboardSettings.getInstance();
    private static final HashMap<InputMethodSubtype, Integer> subtypeIds = new HashMap();

    public int getMode() {
        throw null;
    }

    public Keyboard getKeyboard(int keyboardId) {
        throw null;
    }
}
