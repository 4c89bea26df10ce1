package com.zennobex.keyboardview.keyboard.render;

import com.zennobex.keyboardview.keyboard.Key;

/** Where and when a key press began, for its press animation. */
public class PressRecord {
    public long pressTime;
    public int pressX;
    public int pressY;

    public void start(Key key, int x, int y) {
        pressTime = System.currentTimeMillis();
        pressX = x;
        pressY = y;
    }
}
