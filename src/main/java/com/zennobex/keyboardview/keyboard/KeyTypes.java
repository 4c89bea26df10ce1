package com.zennobex.keyboardview.keyboard;

/** Kinds of keys. */
public class KeyTypes {
    /** A key that only takes space in a row. */
    public static class KeySpacer extends Key {
        public KeySpacer(int x, int y, int width, int height) {
            super(0, null, null, false, null, x, y, width, height);
        }
    }
}
