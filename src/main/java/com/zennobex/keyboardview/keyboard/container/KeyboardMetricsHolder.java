package com.zennobex.keyboardview.keyboard.container;

/** The input method's keyboard sizes, as the header sees them. */
public class KeyboardMetricsHolder {
}
