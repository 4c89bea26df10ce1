package com.zennobex.inputmethod.latin.utils;

/**
 * Start-up step of the trace playback screen; the keyboard it plays on is set up by
 * KeyboardPreviewSwitcher, so there is nothing left to prepare here.
 */
public final class InitUtils {
    private InitUtils() {
    }

    public static void init() {
    }
}
