package com.zennobex.keyboardview.keyboard;

import com.zennobex.subtype.LanguageSubtype;

/**
 * Which keyboard of a set: the element (0 alphabet, 1 shifted, 2 automatically shifted, 3 shift
 * locked, 4 shift locked and shifted, 5 symbols, 6 shifted symbols) and the language.
 */
public class KeyboardId {
    public final int mElementId;
    public final LanguageSubtype mSubtype;

    public KeyboardId(int elementId, LanguageSubtype subtype) {
        this.mElementId = elementId;
        this.mSubtype = subtype;
    }

    public boolean isAlphabetKeyboard() {
        return shouldSwitchToAlphabet(mElementId);
    }

    /** The alphabet elements, which go back to the plain alphabet when the keyboard changes. */
    public static boolean shouldSwitchToAlphabet(int elementId) {
        return elementId >= 0 && elementId <= 4;
    }
}
