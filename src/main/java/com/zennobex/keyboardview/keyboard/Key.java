package com.zennobex.keyboardview.keyboard;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.zennobex.keyboardview.keyboard.internal.IconKey;
import com.zennobex.keyboardview.keyboard.internal.KeyboardStyle;
import com.zennobex.keyboardview.keyboard.internal.MoreKeySpec;
import com.zennobex.keyboardview.theme.external.ExternalThemeResources;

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
    private boolean pressed;
    private int downX;
    private int downY;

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

    /** Marks the key pressed at the keyboard point (x, y). */
    void press(int x, int y) {
        pressed = true;
        downX = x;
        downY = y;
    }

    void release() {
        pressed = false;
    }

    public boolean isPressed() {
        return pressed;
    }

    public int getDownX() {
        return downX;
    }

    public int getDownY() {
        return downY;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getDrawWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** A key has no hint label of its own. */
    public String getHintLabel() {
        return null;
    }

    public boolean hasHintLabel() {
        return false;
    }

    public boolean hasShiftedLetterHint() {
        return false;
    }

    public boolean isAlignHintLabelToCenterVertical(int hintAlign) {
        return false;
    }

    public boolean isAlignHintLabelToBottom(int hintAlign) {
        return false;
    }

    /** A key has no icon id; its face is its label. */
    public Drawable getIcon(IconKey iconKey, int alpha) {
        return null;
    }

    public boolean isEnabled() {
        return code != 0;
    }

    public boolean isSpacer() {
        return this instanceof KeyTypes.KeySpacer;
    }

    /** Labels longer than one character shrink to fit; single glyphs are squeezed. */
    public boolean needsAutoScale() {
        return label != null && label.length() > 1;
    }

    public boolean needsToKeepBackgroundAspectRatio(int hintAlign) {
        return false;
    }

    /** The enter key labelled with an action. */
    public boolean hasCustomActionLabel() {
        return code == '\n' && label != null;
    }

    public boolean altCodeWhileTyping() {
        return false;
    }

    public boolean hasPopupHint() {
        return moreKeys != null;
    }

    public int getMoreKeysLength() {
        return moreKeys == null ? 0 : moreKeys.length;
    }

    public boolean isLongPressEnabled() {
        return getMoreKeysLength() > 0;
    }

    public Typeface selectTypeface(KeyboardStyle style) {
        return style.typeface;
    }

    public float selectTextSize(KeyboardStyle style) {
        return height * 0.4f * style.textScale;
    }

    public int selectTextColor(KeyboardStyle style) {
        return style.textColor;
    }

    public float selectHintTextSize(KeyboardStyle style) {
        return style.hintTextSize;
    }

    public int selectHintTextColor(KeyboardStyle style) {
        return style.textColor;
    }

    /** Spacebar, functional (negative code) or normal key animations. */
    public ExternalThemeResources.LottieInfo[] selectLottieDrawableInfo(ExternalThemeResources.LottieInfo[] primary,
            ExternalThemeResources.LottieInfo[] secondary, ExternalThemeResources.LottieInfo[] tertiary) {
        return code == ' ' ? tertiary : code < 0 ? secondary : primary;
    }
}
