package com.zennobex.keyboardview.keyboard;

import com.zennobex.keyboardview.keyboard.internal.MoreKeySpec;

/** One key: its code (a code point, or a negative function code), label, output text and place. */
public class Key {
    private final int code;
    private String label;
    private final String outputText;
    private final boolean deformable;
    private final MoreKeySpec[] moreKeys;
    final int x;
    final int y;
    final int width;
    final int height;

    public Key(int code, String label, String outputText, boolean deformable, MoreKeySpec[] moreKeys,
               int x, int y, int width, int height) {
        this.code = code;
        this.label = label;
        this.outputText = outputText;
        this.deformable = deformable;
        this.moreKeys = moreKeys;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /** Text the key types instead of its code; null for a code key. */
    public String getOutputText() {
        return outputText;
    }

    /** An emoji key types its text (code -4) or its single code point. */
    public int getEmojiCode() {
        return outputText != null ? -4 : code;
    }

    public String getEmojiOutputText() {
        return outputText;
    }

    public MoreKeySpec[] getEmojiMoreKeys() {
        return moreKeys;
    }

    /** Gives a deformable key a new label; true if it changed. */
    boolean deform(String newLabel) {
        if (!deformable || newLabel.equals(label)) {
            return false;
        }
        label = newLabel;
        return true;
    }

    boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }
}
