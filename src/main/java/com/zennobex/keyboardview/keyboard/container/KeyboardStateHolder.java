package com.zennobex.keyboardview.keyboard.container;

/** The input method's keyboard state, as the header sees it. */
public class KeyboardStateHolder {
}
