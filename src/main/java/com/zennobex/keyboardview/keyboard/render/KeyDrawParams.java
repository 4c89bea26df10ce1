/*
 * A mutable holder of key-drawing inputs that a caller fills and hands to KeyRenderer, with no
 * setters or checks. Unset fields keep Java's zero or null defaults, apart from spaceLabelAlpha
 * and padding.
 */
package com.zennobex.keyboardview.keyboard.render;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.airbnb.lottie.LottieDrawable;
import com.zennobex.keyboardview.keyboard.internal.IconKey;
import com.zennobex.keyboardview.theme.external.ExternalThemeResources;

/** What a KeyRenderer draws keys with, beyond the keyboard style. */
public class KeyDrawParams {
    /**
     * KeyRenderer.drawKeyboard picks among these three backgrounds by key code; a null one means
     * keys of that kind get no background, only their face.
     */
    public Drawable keyBackground;
    public Drawable functionalKeyBackground;
    public Drawable spacebarBackground;
    public ExternalThemeResources.LottieInfo[] lottieInfosPrimary;
    public ExternalThemeResources.LottieInfo[] lottieInfosSecondary;
    public ExternalThemeResources.LottieInfo[] lottieInfosTertiary;
    /** The press animation drawn where keys are pressed. */
    public ExternalThemeResources.LottieInfo lottieInfo;
    public LottieDrawable lottieDrawable;
    public int offsetX;
    public int offsetY;
    /**
     * The field is final, so callers change its values in place instead of replacing it.
     */
    public final Rect padding = new Rect();
    public int hintAlign;
    public float shadowRadius;
    public String spaceLabel;
    public int spaceLabelColor;
    /**
     * 255 is fully opaque, the same as KeyboardStyle's default alpha.
     */
    public int spaceLabelAlpha = 255;
    public int languageFlag;
    public float languageTextSize;
    public String moreKeysLabel;
    public float rightPadding;
    public float bottomPadding;
    public float shiftHintX;
    public IconKey iconKey;
    /**
     * drawSpacerIcon reads this without a null check, so it must be set before that method runs.
     */
    public Drawable spacerIcon;
    public int altColorIndex;
    public boolean hidden;
    public float previewShadowRadius;
    public int previewShadowColor;
    public boolean longPressEnabled;
}
