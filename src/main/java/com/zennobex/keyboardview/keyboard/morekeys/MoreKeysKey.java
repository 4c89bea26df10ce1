/*
 * A Key for a more-keys panel, built from its code, label, output text, variants and its bounds
 * within the panel.
 */
package com.zennobex.keyboardview.keyboard.morekeys;

import com.zennobex.keyboardview.keyboard.Key;
import com.zennobex.keyboardview.keyboard.internal.MoreKeySpec;

/** A key inside a more-keys panel. */
public class MoreKeysKey extends Key {
    public MoreKeysKey(int code, String label, String outputText, MoreKeySpec[] moreKeys, int x, int y, int width, int height) {
        // Every panel key passes a fixed false as Key's fourth argument.
        super(code, label, outputText, false, moreKeys, x, y, width, height);
    }
}
