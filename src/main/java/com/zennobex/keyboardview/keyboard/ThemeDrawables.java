/*
 * Resolves the keyboard's look for one KeyboardSession: colors, drawables, typefaces, numeric
 * values and scaled sizes, keyed by small integer codes or icon key names. Most lookups switch on
 * the session's theme type: type 3 casts it to ExternalThemeEntry and reads its
 * ExternalThemeResources, type 1 casts it to CustomTheme, and other types give a not-found marker
 * ("unknown", null, MIN_VALUE or -1). The public getters replace that marker with a caller default
 * or with an attribute read from the theme's style resource through obtainStyledAttributes.
 * Animated backgrounds and icons are built as LottieDrawables whose LottieInfo source is kept
 * until consumeThemeElement or consumeStateArray takes it.
 */
package com.zennobex.keyboardview.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieDrawable;

import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.keyboardview.keyboard.internal.IconKey;
import com.zennobex.keyboardview.theme.external.ExternalThemeEntry;
import com.zennobex.keyboardview.theme.external.ExternalThemeResources;
import com.zennobex.vertex.R;
import com.zennobex.resources.model.KeyboardSession;
import com.zennobex.resources.model.legacy.CustomTheme;

public class ThemeDrawables {

    /**
     * A single instance for the whole class; resolveBackgroundDrawable hands this same object to
     * every caller whose theme style has no UI module sub-style.
     */
    private static final Drawable TRANSPARENT_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);

    private final KeyboardSession theme;
    /**
     * LottieInfo pair behind the last StateListDrawable built by createStateDrawable; either
     * consume method clears it.
     */
    private ExternalThemeResources.LottieInfo[] stateDrawables;
    /**
     * LottieInfo behind the last single LottieDrawable from createDrawableFor, possibly null;
     * either consume method clears it.
     */
    private ExternalThemeResources.LottieInfo currentThemeElement;

    public ThemeDrawables(KeyboardSession theme) {
        this.theme = theme;
    }

    /**
     * Captures the KeyboardSwitcher singleton's current theme once, at construction; a later theme
     * switch is not seen by this instance, so a new one is needed after switching.
     */
    public ThemeDrawables() {
        this.theme = KeyboardSwitcher.getInstance().getCurrentTheme();
    }

    /**
     * Any string other than the "unknown" marker goes to Color.parseColor, which throws
     * IllegalArgumentException on a malformed string. Otherwise a non-zero themeDefaultAttr is
     * returned as the color value itself, not resolved as an attribute; e.g. an unknown key with
     * themeDefaultAttr 0 and defaultColor 0xFF000000 returns 0xFF000000, and a themeDefaultAttr of
     * 0 can never be chosen.
     */
    public int getColorOrDefault(int attrResId, int themeDefaultAttr, int defaultColor) {
        String colorStr = getColorHex(attrResId);
        if (!"unknown".equals(colorStr)) {
            return Color.parseColor(colorStr);
        } else {
            return themeDefaultAttr != 0 ? themeDefaultAttr : defaultColor;
        }
    }

    /**
     * Two-step lookup: the theme style's uiModuleStyle attribute names a sub-style, then
     * colorAttrResId is read from that sub-style. Without the sub-style the result is the platform
     * darker_gray.
     */
    private int resolveColorRes(Context context, int colorAttrResId) {
        int styleRes = theme.getStyleRes();
        int uiModuleStyleRes = R.attr.uiModuleStyle;

        int resourceId = getResourceIdFromAttr(context, styleRes, uiModuleStyleRes);
        if (resourceId == -1) {
            return ContextCompat.getColor(context, android.R.color.darker_gray);
        }
        return getColorFromAttr(context, resourceId, colorAttrResId);
    }

    /**
     * Reads one attribute of styleRes as a resource reference, giving -1 when it is absent or not
     * a reference. The one-element array puts attr at index 0, which indexOf returns. recycle
     * hands the TypedArray back to the system, so it must not be read afterwards.
     */
    public int getResourceIdFromAttr(Context context, int styleRes, int attr) {
        int[] attrs = {attr};
        TypedArray values = context.obtainStyledAttributes(styleRes, attrs);
        int resourceId = values.getResourceId(indexOf(attrs, attr), -1);
        values.recycle();
        return resourceId;
    }

    /**
     * Linear search giving the first matching position or -1; with the one-element arrays built in
     * this class it always yields 0.
     */
    private int indexOf(int[] array, int key) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == key) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same single-attribute read as getResourceIdFromAttr but as a color, with darker_gray when
     * the attribute is missing.
     */
    public int getColorFromAttr(Context context, int styleRes, int attrResId) {
        int[] attrs = {attrResId};
        TypedArray values = context.obtainStyledAttributes(styleRes, attrs);
        int colorInt = values.getColor(
                indexOf(attrs, attrResId), ContextCompat.getColor(context, android.R.color.darker_gray));
        values.recycle();
        return colorInt;
    }

    /**
     * Precedence: the external theme's typeface, then defaultTypeface, then keyTextTypeface, which
     * may itself be null. Only theme type 3 can supply a typeface; type 1 and other types go
     * straight to the caller's values.
     */
    public Typeface resolveTypeface(Typeface defaultTypeface, Typeface keyTextTypeface) {
        Typeface typeface = null;
        switch (theme.getThemeType()) {
            case 1:
                CustomTheme customTheme = (CustomTheme) theme;
                break;
            case 3:
                ExternalThemeEntry externalThemeEntry = (ExternalThemeEntry) theme;
                ExternalThemeResources themeDrawables = externalThemeEntry.getTheme();
                typeface = themeDrawables.getTypeface();
                break;
        }
        if (typeface != null) {
            return typeface;
        } else if (defaultTypeface != null) {
            return defaultTypeface;
        } else {
            return keyTextTypeface;
        }
    }

    /**
     * Theme drawable for the key when there is one, else the resource defaultDrawable loaded
     * through ContextCompat.getDrawable.
     */
    public Drawable getDrawableOrDefault(int key, Context context, int defaultDrawable) {
        Drawable drawableForKey = getDrawableForKey(key);
        if (drawableForKey == null) {
            drawableForKey = ContextCompat.getDrawable(context, defaultDrawable);
        }
        return drawableForKey;
    }

    private Drawable getLegacyDrawableById(int key) {
        CustomTheme customTheme = (CustomTheme) theme;
        return null;
    }

    private Drawable getLegacyKeyDrawable(String keyName) {
        CustomTheme customTheme = (CustomTheme) theme;
        switch (keyName) {
            case "tab_key":
            case "go_key":
            case "previous_key":
            case "space_key":
            case "emoji_action_key":
            case "enter_key":
            case "search_key":
            case "zwnj_key":
            case "space_key_for_number_layout":
            case "zwj_key":
            case "emoji_normal_key":
            case "settings_key":
            case "shift_key":
            case "shortcut_key":
            case "done_key":
            case "send_key":
            case "next_key":
            case "shift_key_shifted_lock":
            case "shift_key_shifted":
            case "delete_key":
            case "language_switch_key":
            default:
                return null;
        }
    }

    /**
     * Key-code drawables: type 1 goes to the legacy path and type 3 to getThemeKeyDrawable; every
     * other type gives null so callers use their own defaults.
     */
    private Drawable getDrawableForKey(int keyCode) {
        switch (theme.getThemeType()) {
            case 1:
                return getLegacyDrawableById(keyCode);
            case 3:
                return getThemeKeyDrawable(keyCode);
            default:
                return null;
        }
    }

    private Drawable getLegacyDrawable(int keyCode, boolean hasBorderTheme) {
        CustomTheme customTheme = (CustomTheme) theme;
        return null;
    }

    // theme type 1 is a legacy custom theme, 3 an external theme
    private Drawable getDrawableByMode(int keyCode, boolean hasBorderTheme) {
        // For external themes only background codes 0, 1, 2 and 5 produce a drawable; a null
        // result makes getKeyBackgroundDrawable read the keyboard style attributes instead.
        Drawable drawable = null;
        int mode = theme.getThemeType();
        switch (mode) {
            case 1:
                drawable = getLegacyDrawable(keyCode, hasBorderTheme);
                break;
            case 3:
                drawable = getThemeDrawable(keyCode, hasBorderTheme);
                break;
        }
        return drawable;
    }

    /**
     * Legacy themes report "unknown" for every key except 33, whose "#33000000" Color.parseColor
     * reads as ARGB: black with alpha 0x33, that is 51 of 255.
     */
    private String getLegacyColorHex(int key) {
        CustomTheme customTheme = (CustomTheme) theme;
        switch (key) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 32:
                return "unknown";
            case 33:
                return "#33000000";
        }
        return "unknown";
    }

    /**
     * Float.MIN_VALUE, the smallest positive float, marks "not set" for both the theme value and
     * the caller's default. Example: no theme value and defaultValue equal to Float.MIN_VALUE
     * gives 0; a real value equal to MIN_VALUE cannot be expressed.
     */
    public float getFloatOrDefault(int key, float defaultValue) {
        float value = getFloatValue(key);
        if (value != Float.MIN_VALUE) {
            return value;
        } else if (defaultValue != Float.MIN_VALUE) {
            return defaultValue;
        } else {
            return 0;
        }
    }

    /**
     * Same three-step fallback with Integer.MIN_VALUE as the marker: theme value, then
     * defaultValue, then 0.
     */
    public int getIntOrDefault(int key, int defaultValue) {
        int value = getIntValue(key);
        if (value != Integer.MIN_VALUE) {
            return value;
        } else if (defaultValue != Integer.MIN_VALUE) {
            return defaultValue;
        } else {
            return 0;
        }
    }

    /**
     * Only external themes (type 3) carry float values; other types return the marker that
     * getFloatOrDefault replaces.
     */
    private float getFloatValue(int key) {
        switch (theme.getThemeType()) {
            case 3:
                return getThemeFloat(key);
        }
        return Float.MIN_VALUE;
    }

    /**
     * Only external themes carry int values; other types return Integer.MIN_VALUE.
     */
    private int getIntValue(int key) {
        switch (theme.getThemeType()) {
            case 3:
                return getThemeInt(key);
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Name-based icon lookup. For types 1 and 3 a null name throws NullPointerException, since
     * switching on a null String does so in Java.
     */
    private Drawable getDrawableByName(String name) {
        switch (theme.getThemeType()) {
            case 1:
                return getLegacyKeyDrawable(name);
            case 3:
                return getThemeDrawableByName(name);
        }
        return null;
    }

    /**
     * Maps UI module text, line and icon color keys to the external theme's hex strings; keys
     * outside 18 to 24 and 31 give "unknown", which getColor answers from the style attribute
     * instead.
     */
    private String getThemeIconColorHex(int key) {
        ExternalThemeEntry externalThemeEntry = (ExternalThemeEntry) theme;
        ExternalThemeResources themeDrawables = externalThemeEntry.getTheme();
        switch (key) {
            case 18:
                return themeDrawables.getUiModuleTitleTextColor();
            case 19:
                return themeDrawables.getUiModuleTextColor();
            case 20:
                return themeDrawables.getUiModuleContentTextColor();
            case 21:
                return themeDrawables.getUiModulePositiveTextColor();
            case 22:
                return themeDrawables.getUiModuleNegativeTextColor();
            case 23:
                return themeDrawables.getUiModuleBottomLineColor();
            case 24:
                return themeDrawables.getUiModuleIconColor();
            case 31:
                return themeDrawables.getUiModuleFunctionEntryIconColor();
            default:
                return "unknown";
        }
    }

    /**
     * Key-code color table for external themes; these strings reach Color.parseColor in
     * getColorOrDefault, so any value other than "unknown" has to be a parseable color.
     */
    private String getThemeColorHex(int key) {
        ExternalThemeEntry externalThemeEntry = (ExternalThemeEntry) theme;
        ExternalThemeResources themeDrawables = externalThemeEntry.getTheme();
        switch (key) {
            case 6:
                return themeDrawables.getColorForKey6();
            case 7:
                return themeDrawables.getColorForKey7();
            case 8:
                return themeDrawables.getColorForKey8();
            case 9:
                return themeDrawables.getColorForKey9();
            case 10:
                return themeDrawables.getColorForKey10();
            case 11:
                return themeDrawables.getColorForKey11();
            case 12:
                return themeDrawables.getColorForKey12();
            case 13:
                return themeDrawables.getColorForKey13();
            case 15:
                return themeDrawables.getColorForKey15();
            case 16:
                return themeDrawables.getColorForKey16();
            case 17:
                return themeDrawables.getColorForKey17();
            case 25:
                return themeDrawables.getColorForKey25();
            case 26:
                return themeDrawables.getColorForKey26();
            case 27:
                return themeDrawables.getColorForKey27();
            case 28:
                return themeDrawables.getColorForKey28();
            case 29:
                return themeDrawables.getColorForKey29();
            case 30:
                return themeDrawables.getColorForKey30();
            case 32:
                return themeDrawables.getColorForKey32();
            case 33:
                return themeDrawables.getColorForKey33();
            case 34:
                return themeDrawables.getColorForKey34();
            case 35:
                return themeDrawables.getColorForKey35();
        }
        return "unknown";
    }

    /**
     * External themes define floats only for keys 0 and 1; any other key returns the marker.
     */
    private float getThemeFloat(int key) {
        ExternalThemeEntry externalThemeEntry = (ExternalThemeEntry) theme;
        ExternalThemeResources themeDrawables = externalThemeEntry.getTheme();
        switch (key) {
            case 0:
                return themeDrawables.getFloatForKey0();
            case 1:
                return themeDrawables.getFloatForKey1();
        }
        return Float.MIN_VALUE;
    }

    /**
     * External themes define ints only for keys 0 to 3; any other key returns Integer.MIN_VALUE.
     */
    private int getThemeInt(int key) {
        ExternalThemeEntry externalThemeEntry = (ExternalThemeEntry) theme;
        ExternalThemeResources themeDrawables = externalThemeEntry.getTheme();
        switch (key) {
            case 0:
                return themeDrawables.getIntForKey0();
            case 1:
                return themeDrawables.getIntForKey1();
            case 2:
                return themeDrawables.getIntForKey2();
            case 3:
                return themeDrawables.getIntForKey3();
        }
        return Integer.MIN_VALUE;
    }

    /**
     * An animated pressed and normal pair from the LottieInfo array wins over the static drawable,
     * and taking that path also records the array in stateDrawables. hasBorderTheme picks the
     * bordered or plain variant inside the theme. Codes other than 0, 1, 2 and 5 leave null.
     */
    private Drawable getThemeDrawable(int keyCode, boolean hasBorderTheme) {
        ExternalThemeEntry externalThemeEntry = (ExternalThemeEntry) theme;
        ExternalThemeResources themeDrawables = externalThemeEntry.getTheme();
        Drawable backgroundDrawable = null;
        switch (keyCode) {
            case 0:
                ExternalThemeResources.LottieInfo[] bs = themeDrawables.getKeyBackgroundLotties(hasBorderTheme);
                if (bs != null) {
                    backgroundDrawable = createStateDrawable(bs);
                } else {
                    backgroundDrawable = themeDrawables.getKeyBackground(hasBorderTheme);
                }

                break;
            case 1:
                ExternalThemeResources.LottieInfo[] fu = themeDrawables.getFunctionalKeyBackgroundLotties(hasBorderTheme);
                if (fu != null) {
                    backgroundDrawable = createStateDrawable(fu);
                } else {
                    backgroundDrawable = themeDrawables.getFunctionalKeyBackground(hasBorderTheme);
                }
                break;
            case 2:
                ExternalThemeResources.LottieInfo[] st = themeDrawables.getSpacebarBackgroundLotties(hasBorderTheme);
                if (st != null) {
                    backgroundDrawable = createStateDrawable(st);
                } else {
                    backgroundDrawable = themeDrawables.getSpacebarBackground(hasBorderTheme);
                }
                break;
            case 5:
                ExternalThemeResources.LottieInfo[] bts = themeDrawables.getSecondaryKeyBackgroundLotties(hasBorderTheme);
                if (bts != null) {
                    backgroundDrawable = createStateDrawable(bts);
                } else {
                    backgroundDrawable = themeDrawables.getSecondaryKeyBackground(hasBorderTheme);
                }
                break;
        }
        return backgroundDrawable;
    }

    /**
     * Codes 3 and 4 prefer a Lottie animation and fall back to a static drawable; code 6 has only
     * the animation and otherwise returns null. Each Lottie path sets currentThemeElement for
     * consumeThemeElement.
     */
    private Drawable getThemeKeyDrawable(int keyCode) {
        ExternalThemeEntry externalThemeEntry = (ExternalThemeEntry) theme;
        ExternalThemeResources themeDrawables = externalThemeEntry.getTheme();
        switch (keyCode) {
            case 3:
                ExternalThemeResources.LottieInfo lottie = themeDrawables.getLottieForKey3();
                if (lottie != null) {
                    return createDrawableFor(lottie);
                }
                return themeDrawables.getDrawableForKey3();
            case 4:
                ExternalThemeResources.LottieInfo lottie1 = themeDrawables.getLottieForKey4();
                if (lottie1 != null) {
                    return createDrawableFor(lottie1);
                }
                return themeDrawables.getDrawableForKey4();
            case 6:
                ExternalThemeResources.LottieInfo lottie2 = themeDrawables.getLottieForKey6();
                if (lottie2 != null) {
                    return createDrawableFor(lottie2);
                }
                return null;
            case 7:
                return themeDrawables.getDrawableForKey7();
            case 11:
                return themeDrawables.getDrawableForKey11();
            case 12:
                return themeDrawables.getDrawableForKey12();
            case 13:
                return themeDrawables.getDrawableForKey13();
            case 14:
                return themeDrawables.getOpenMorePageButton();
            case 15:
                return themeDrawables.getCloseMorePageButton();
            case 16:
                return themeDrawables.getMorePageUpEnableButton();
            case 17:
                return themeDrawables.getMorePageUpDisableButton();
            case 18:
                return themeDrawables.getMorePageDownEnableButton();
            case 19:
                return themeDrawables.getMorePageDownDisableButton();
            case 20:
                return themeDrawables.getMorePageDeleteButton();
            case 21:
                return themeDrawables.getMorePageResetButton();
            case 22:
                return themeDrawables.getDrawableForKey22();
            case 23:
                return themeDrawables.getComposingTextViewBackground();
        }
        return null;
    }

    /**
     * Icon lookup by key name for external themes; unlisted names give null so the caller's
     * fallback applies.
     */
    private Drawable getThemeDrawableByName(String name) {
        ExternalThemeEntry externalThemeEntry = (ExternalThemeEntry) theme;
        ExternalThemeResources themeDrawables = externalThemeEntry.getTheme();
        switch (name) {
            case "shift_key":
                return themeDrawables.getShiftKeyIcon();
            case "shift_key_shifted":
                return themeDrawables.getShiftKeyShiftedIcon();
            case "shift_key_shifted_lock":
                return themeDrawables.getShiftKeyShiftedLockIcon();
            case "delete_key":
                return themeDrawables.getDeleteKeyIcon();
            case "settings_key":
                return themeDrawables.getSettingsKeyIcon();
            case "space_key":
                return themeDrawables.getSpaceKeyIcon();
            case "space_key_for_number_layout":
                return themeDrawables.getSpaceKeyForNumberLayoutIcon();
            case "enter_key":
                return themeDrawables.getEnterKeyIcon();
            case "go_key":
                return themeDrawables.getGoKeyIcon();
            case "search_key":
                return themeDrawables.getSearchKeyIcon();
            case "send_key":
                return themeDrawables.getSendKeyIcon();
            case "next_key":
                return themeDrawables.getNextKeyIcon();
            case "done_key":
                return themeDrawables.getDoneKeyIcon();
            case "previous_key":
                return themeDrawables.getPreviousKeyIcon();
            case "tab_key":
                return themeDrawables.getTabKeyIcon();
            case "shortcut_key":
                return themeDrawables.getShortcutKeyIcon();
            case "language_switch_key":
                return themeDrawables.getLanguageSwitchKeyIcon();

            case "zwnj_key":
                return themeDrawables.getZwnjKeyIcon();
            case "zwj_key":
                return themeDrawables.getZwjKeyIcon();
            case "emoji_action_key":
                return themeDrawables.getEmojiActionKeyIcon();
            case "emoji_normal_key":
                return themeDrawables.getEmojiNormalKeyIcon();
        }
        return null;
    }

    /**
     * Turns keyCode into its icon name through IconKey, tries the theme with that name, and
     * otherwise asks iconKey for its own drawable for the same code.
     */
    public Drawable getDrawableOrFallback(IconKey iconKey, int keyCode) {
        String keyName = IconKey.getIconName(keyCode);
        Drawable drawable = getDrawableByName(keyName);
        return drawable == null ? iconKey.getIconDrawable(keyCode) : drawable;
    }

    /**
     * Theme icon by name, or the caller's default when the theme has none or its type is neither 1
     * nor 3.
     */
    public Drawable getDrawableByNameOr(String keyName, Drawable defaultDrawable) {
        Drawable drawable = getDrawableByName(keyName);
        return drawable == null ? defaultDrawable : drawable;
    }

    /**
     * Key-code counterpart of getDrawableByNameOr.
     */
    public Drawable getDrawableOr(int keyCode, Drawable defaultValue) {
        Drawable drawable = getDrawableForKey(keyCode);
        return drawable == null ? defaultValue : drawable;
    }

    private float getLegacyScale(int key) {
        CustomTheme customTheme = (CustomTheme) theme;
        return -1.0F;
    }

    /**
     * Only items 3, 4 and 5 carry a theme scale; any other item gives -1, which the dimension
     * getters pass to DisplayUtils.isValidScale.
     */
    private float getThemeScale(int item) {
        ExternalThemeEntry externalThemeEntry = (ExternalThemeEntry) theme;
        ExternalThemeResources themeDrawables = externalThemeEntry.getTheme();
        switch (item) {
            case 3:
                return themeDrawables.getScaleForKey3();
            case 4:
                return themeDrawables.getScaleForKey4();
            case 5:
                return themeDrawables.getScaleForKey5();
        }
        return -1.0F;
    }

    /**
     * -1 is the starting marker and stays for theme types other than 1 and 3.
     */
    private float getScaleValue(int key) {
        float scaleValue = -1;

        switch (theme.getThemeType()) {
            case 1:
                scaleValue = getLegacyScale(key);
                break;
            case 3:
                scaleValue = getThemeScale(key);
                break;
        }
        return scaleValue;
    }

    /**
     * Precedence: theme scale, then caller scale, each used only when DisplayUtils.isValidScale
     * accepts it, else defaultValue. The int cast truncates: base 33 with an accepted scale of 1.5
     * gives 49.5, returned as 49.
     */
    public int getScaledDimension(int key, int base, float scale, int defaultValue) {
        float constantScale = getScaleValue(key);
        if (DisplayUtils.isValidScale(constantScale)) {
            return (int) (base * constantScale);
        } else if (DisplayUtils.isValidScale(scale)) {
            return (int) (base * scale);
        } else {
            return defaultValue;
        }
    }

    /**
     * Like getScaledDimension, but a size accepted by DisplayUtils.isValidDimension sits between
     * the theme scale and the caller scale. So a theme scale overrides an explicit size, while a
     * caller scale does not.
     */
    public int getScaledOrFixedDimension(int key, int base, int size, float scale, int defaultValue) {
        float constantScale = getScaleValue(key);
        if (DisplayUtils.isValidScale(constantScale)) {
            return (int) (base * constantScale);
        } else if (DisplayUtils.isValidDimension(size)) {
            return size;
        } else if (DisplayUtils.isValidScale(scale)) {
            return (int) (base * scale);
        } else {
            return defaultValue;
        }
    }

    /**
     * Returns a new LottieDrawable at once; the animation load is started and a
     * KeyLottieDrawableListener gets this object and the drawable. currentThemeElement is
     * overwritten even with null, so it has to be taken with consumeThemeElement before the next
     * build replaces it.
     */
    private Drawable createDrawableFor(ExternalThemeResources.LottieInfo element) {
        LottieDrawable mDrawable = new LottieDrawable();
        if (element != null) {
            element.getAnimation().load().addListener(new KeyLottieDrawableListener(this, mDrawable));
        }
        currentThemeElement = element;
        return mDrawable;
    }

    // index 1 holds the pressed state, index 0 the default state
    private Drawable createStateDrawable(ExternalThemeResources.LottieInfo... drawables) {
        // Walks index 1 then 0 so the pressed entry is added first. StateListDrawable uses the
        // first entry that matches, and the spec {0} matches every state, so adding it first would
        // hide the pressed drawable. drawables needs at least two elements or indexing throws
        // ArrayIndexOutOfBoundsException; a null element leaves a LottieDrawable with no animation
        // loaded in its slot.
        StateListDrawable backgroundDrawable = new StateListDrawable();
        for (int i = 1; i >= 0; i--) {
            ExternalThemeResources.LottieInfo lottieInfo = drawables[i];
            LottieDrawable mDrawable = new LottieDrawable();
            if (lottieInfo != null) {
                lottieInfo.getAnimation().load().addListener(new StateLottieDrawableListener(this, mDrawable));
            }
            switch (i) {
                case 0:
                    backgroundDrawable.addState(new int[]{0}, mDrawable);
                    break;
                case 1:
                    backgroundDrawable.addState(new int[]{android.R.attr.state_pressed}, mDrawable);
                    break;
            }
        }
        // The caller's array itself is kept for consumeStateArray.
        stateDrawables = drawables;
        return backgroundDrawable;
    }

    /**
     * UI module backgrounds for keys 8, 9, 10 and 25; null makes getIconDrawable read the style
     * attribute instead.
     */
    private Drawable getThemeIconDrawable(int iconIndex) {
        ExternalThemeEntry externalThemeEntry = (ExternalThemeEntry) theme;
        ExternalThemeResources themeDrawables = externalThemeEntry.getTheme();
        switch (iconIndex) {
            case 25:
                return themeDrawables.getUiModuleContentBackground();
            case 8:
                return themeDrawables.getUiModuleBackground();
            case 10:
                return themeDrawables.getUiModuleButtonBackground();
            case 9:
                return themeDrawables.getUiModuleTitleBackground();
        }
        return null;
    }

    /**
     * Theme drawable first; if absent, keys 14 to 21 and 23 map to a SuggestionStripView styleable
     * index read from typedArray, which must come from that styleable. Example: key 15 on a legacy
     * theme gets null from the theme path and then the close-more-page button from typedArray.
     * Other keys return null.
     */
    public Drawable getDrawableFromArray(int drawableKey, TypedArray typedArray) {
        final Drawable drawable = getDrawableForKey(drawableKey);
        if (drawable != null) {
            return drawable;
        }
        int index = -1;
        switch (drawableKey) {
            case 15:
                index = R.styleable.SuggestionStripView_chineseCloseMorePageButton;
                break;
            case 14:
                index = R.styleable.SuggestionStripView_chineseOpenMorePageButton;
                break;
            case 21:
                index = R.styleable.SuggestionStripView_chineseMorePageResetButton;
                break;
            case 20:
                index = R.styleable.SuggestionStripView_chineseMorePageDeleteButton;
                break;
            case 19:
                index = R.styleable.SuggestionStripView_chineseMorePageDownDisableButton;
                break;
            case 18:
                index = R.styleable.SuggestionStripView_chineseMorePageDownEnableButton;
                break;
            case 17:
                index = R.styleable.SuggestionStripView_chineseMorePageUpDisableButton;
                break;
            case 16:
                index = R.styleable.SuggestionStripView_chineseMorePageUpEnableButton;
                break;
            case 23:
                index = R.styleable.SuggestionStripView_chineseComposingTextViewBackground;
                break;
        }
        return index != -1 ? typedArray.getDrawable(index) : drawable;
    }

    /**
     * Key-code color dispatch; "unknown" means absent and stays for theme types other than 1 and
     * 3.
     */
    private String getColorHex(int key) {
        String colorStr = "unknown";
        switch (theme.getThemeType()) {
            case 1:
                colorStr = getLegacyColorHex(key);
                break;
            case 3:
                colorStr = getThemeColorHex(key);
                break;
        }
        return colorStr;
    }

    /**
     * External theme drawable first; otherwise the attribute that getAttrResource maps to is
     * resolved inside the uiModuleStyle sub-style. That gives a drawable, a ColorDrawable, or the
     * shared transparent drawable.
     */
    public Drawable getIconDrawable(int key, Context context) {
        Drawable drawable = null;
        switch (theme.getThemeType()) {
            case 3:
                drawable = getThemeIconDrawable(key);
                break;
        }
        if (drawable == null) {
            int uiModuleStyleRes = R.attr.uiModuleStyle;
            int iconAttrRes = getAttrResource(key);
            drawable = resolveBackgroundDrawable(context, uiModuleStyleRes, iconAttrRes);
        }
        return drawable;
    }

    /**
     * hasBorderTheme is computed once so that the theme lookup and the attribute lookup agree on
     * the bordered or plain variant.
     */
    public Drawable getKeyBackgroundDrawable(int keyCode, TypedArray keyboardAttr) {
        Drawable backgroundDrawable = null;
        boolean hasBorderTheme = hasBorderTheme();
        backgroundDrawable = getDrawableByMode(keyCode, hasBorderTheme);
        if (backgroundDrawable != null) {
            return backgroundDrawable;
        }

        // 从这里之后就是备用策略
        switch (keyCode) {
            // Each key kind first tries the attribute matching the border choice, then the other
            // variant, so a style defining only one variant still yields a background. Codes 0 and
            // 5 share the ordinary key attributes; any other code stays null.
            case 1:
                backgroundDrawable = hasBorderTheme ?
                        keyboardAttr.getDrawable(R.styleable.KeyboardView_functionalKeyBackgroundWithBorder) :
                        keyboardAttr.getDrawable(R.styleable.KeyboardView_functionalKeyBackground);
                if (backgroundDrawable == null) {
                    backgroundDrawable = hasBorderTheme ?
                            keyboardAttr.getDrawable(R.styleable.KeyboardView_functionalKeyBackground) :
                            keyboardAttr.getDrawable(R.styleable.KeyboardView_functionalKeyBackgroundWithBorder);
                }
                break;
            case 2:
                backgroundDrawable = hasBorderTheme ?
                        keyboardAttr.getDrawable(R.styleable.KeyboardView_spacebarBackgroundWithBorder) :
                        keyboardAttr.getDrawable(R.styleable.KeyboardView_spacebarBackground);
                if (backgroundDrawable == null) {
                    backgroundDrawable = hasBorderTheme ?
                            keyboardAttr.getDrawable(R.styleable.KeyboardView_spacebarBackground) :
                            keyboardAttr.getDrawable(R.styleable.KeyboardView_spacebarBackgroundWithBorder);
                }
                break;
            case 0:
            case 5:
                backgroundDrawable = hasBorderTheme ?
                        keyboardAttr.getDrawable(R.styleable.KeyboardView_keyBackgroundWithBorder) :
                        keyboardAttr.getDrawable(R.styleable.KeyboardView_keyBackground);
                if (backgroundDrawable == null) {
                    backgroundDrawable = hasBorderTheme ?
                            keyboardAttr.getDrawable(R.styleable.KeyboardView_keyBackground) :
                            keyboardAttr.getDrawable(R.styleable.KeyboardView_keyBackgroundWithBorder);
                }
                break;
        }
        return backgroundDrawable;
    }

    // border mode 0: never, 1: always, otherwise follow the user setting
    private boolean hasBorderTheme() {
        boolean hasBorderTheme;
        // borderMode is read from the session. For modes other than 0 and 1 the current
        // InputSettings value is read on each call, so a settings change shows up on the next
        // lookup.
        int themeBorderMode = theme.borderMode;
        switch (themeBorderMode) {
            case 0:
                hasBorderTheme = false;
                break;
            case 1:
                hasBorderTheme = true;
                break;
            default:
                hasBorderTheme = InputSettings.getInstance().getCurrent().keyBorderEnabled;
                break;
        }
        return hasBorderTheme;
    }

    /**
     * Maps UI module keys to style attributes and gives -1 for any other key; getColor and
     * getIconDrawable use the same key numbers.
     */
    private int getAttrResource(int iconAttr) {
        switch (iconAttr) {
            case 31:
                return R.attr.uiModuleFunctionEntryIconColor;
            case 8:
                return R.attr.uiModuleBackground;
            case 9:
                return R.attr.uiModuleTitleBackground;
            case 10:
                return R.attr.uiModuleButtonBackground;
            case 18:
                return R.attr.uiModuleTitleTextColor;
            case 19:
                return R.attr.uiModuleTextColor;
            case 20:
                return R.attr.uiModuleContentTextColor;
            case 21:
                return R.attr.uiModulePositiveTextColor;
            case 22:
                return R.attr.uiModuleNegativeTextColor;
            case 23:
                return R.attr.uiModuleBottomLineColor;
            case 24:
                return R.attr.uiModuleIconColor;
            case 25:
                return R.attr.uiModuleContentBackground;
        }
        return -1;
    }

    /**
     * styleAttr is looked up inside the theme style to find a sub-style. attr is then read from
     * that sub-style.
     */
    private Drawable resolveBackgroundDrawable(Context context, int styleAttr, int attr) {
        // With no sub-style the result is the shared transparent drawable. An attribute that is
        // not a resource reference, such as a literal color, is read as a color with darker_gray
        // as default. mutate keeps state changes the caller makes from reaching other drawables
        // loaded from the same resource.
        int themeStyleRes = theme.getStyleRes();
        int resourceId = getResourceIdFromAttr(context, themeStyleRes, styleAttr);
        if (resourceId == -1) {
            return TRANSPARENT_DRAWABLE;
        }
        int containerBackableResourceId = getResourceIdFromAttr(context, resourceId, attr);
        if (containerBackableResourceId == -1) {
            int attrColor = getColorFromAttr(context, resourceId, attr);
            return new ColorDrawable(attrColor);
        } else {
            return ContextCompat.getDrawable(context, containerBackableResourceId).mutate();
        }
    }

    /**
     * External theme color string first; "unknown", from another theme type or an unmapped key, is
     * answered from the attribute in the uiModuleStyle sub-style through resolveColorRes.
     */
    public int getColor(int iconAttr, Context context) {
        String colorStr = "unknown";
        switch (theme.getThemeType()) {
            case 3:
                colorStr = getThemeIconColorHex(iconAttr);
                break;
        }
        if ("unknown".equals(colorStr)) {
            int attrResource = getAttrResource(iconAttr);
            return resolveColorRes(context, attrResource);
        } else {
            return Color.parseColor(colorStr);
        }
    }

    /**
     * Returns a resource ID, not a color. It is the preview image, bordered or plain per
     * hasBorderTheme, from the theme's keyboardStyle sub-style, or android.R.color.transparent
     * when either step finds nothing. Unlike most lookups it ignores the theme type.
     */
    public int getKeyboardBackgroundRes(Context context) {
        int currentThemeId = theme.getStyleRes();
        boolean hasBorderTheme = hasBorderTheme();
        int keyboardAttr = R.attr.keyboardStyle;
        int keyboardResourceId = getResourceIdFromAttr(context, currentThemeId, keyboardAttr);
        if (keyboardResourceId == -1) {
            return android.R.color.transparent;
        }
        int previewImgAttr = hasBorderTheme ? R.attr.themePreviewImageWithBorder : R.attr.themePreviewImage;
        int previewImg = getResourceIdFromAttr(context, keyboardResourceId, previewImgAttr);
        if (previewImg == -1) {
            return android.R.color.transparent;
        }
        return previewImg;
    }

    /**
     * Hands out the Lottie source of the last single drawable and clears both stored values, so a
     * pending state array is dropped too and a second call returns null.
     */
    public ExternalThemeResources.LottieInfo consumeThemeElement() {
        ExternalThemeResources.LottieInfo temp = currentThemeElement;
        stateDrawables = null;
        currentThemeElement = null;
        return temp;
    }

    /**
     * Counterpart for the last state pair; it also clears currentThemeElement, so whichever value
     * is needed has to be taken first.
     */
    public ExternalThemeResources.LottieInfo[] consumeStateArray() {
        ExternalThemeResources.LottieInfo[] temp = stateDrawables;
        stateDrawables = null;
        currentThemeElement = null;
        return temp;
    }

}
