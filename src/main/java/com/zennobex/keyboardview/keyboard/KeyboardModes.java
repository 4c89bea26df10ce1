package com.zennobex.keyboardview.keyboard;

/**
 * Key of a cached keyboard (KeyboardCache); it has no members of its own.
 */
public final class KeyboardModes {
}
