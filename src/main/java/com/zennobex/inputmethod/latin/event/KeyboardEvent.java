package com.zennobex.inputmethod.latin.event;

/**
 * The pointer data of a batch (gesture) input: the letter keys the path crossed, in order, with their
 * centres, and the length of the path in pixels.
 */
public final class KeyboardEvent {
    public final String keys;
    public final int[] xs;
    public final int[] ys;
    public final int trackLength;

    public KeyboardEvent(String keys, int[] xs, int[] ys, int trackLength) {
        this.keys = keys;
        this.xs = xs;
        this.ys = ys;
        this.trackLength = trackLength;
    }
}
