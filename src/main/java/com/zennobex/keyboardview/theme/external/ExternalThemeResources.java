/*
 * Describes a theme supplied by a host as a set of overridable getters, plus an id, a name and a
 * config that are fixed at construction. The base class sets nothing: each getter returns its "not
 * set" marker, so callers must test for that marker and fall back to their own value. Lottie
 * animations travel as JSON text inside LottieInfo. They are parsed only when resolveForSize or
 * Animation.load is called, so building a theme does no parsing.
 */
package com.zennobex.keyboardview.theme.external;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;

/**
 * A theme handed in by a host app. The host subclasses it and overrides the getters of the values
 * it sets; a getter left alone reports "not set": "unknown" for colours, MIN_VALUE for floats and
 * ints, -1 for scales and null for drawables, typefaces and animations.
 */
public class ExternalThemeResources {
    /**
     * Like name and config, this is stored as given, with no null or format check, and never
     * changes after construction.
     */
    private final String externalId;
    private final String name;
    /**
     * Kept as an opaque Object and only handed back by getConfig; its real type is up to whoever
     * creates and reads it.
     */
    private final Object config;

    public ExternalThemeResources(String externalId, String name, Object config) {
        this.externalId = externalId;
        this.name = name;
        this.config = config;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getName() {
        return name;
    }

    public Object getConfig() {
        return config;
    }

    public Typeface getTypeface() {
        return null;
    }

    /**
     * Colours are strings here. The literal "unknown" marks a colour as not set, and
     * Color.parseColor would throw on it, so callers must compare against it before parsing.
     */
    public String getUiModuleTitleTextColor() {
        return "unknown";
    }

    public String getUiModuleTextColor() {
        return "unknown";
    }

    public String getUiModuleContentTextColor() {
        return "unknown";
    }

    public String getUiModulePositiveTextColor() {
        return "unknown";
    }

    public String getUiModuleNegativeTextColor() {
        return "unknown";
    }

    public String getUiModuleBottomLineColor() {
        return "unknown";
    }

    public String getUiModuleIconColor() {
        return "unknown";
    }

    public String getUiModuleFunctionEntryIconColor() {
        return "unknown";
    }

    /**
     * Null means not set; the base class never creates a drawable, so none is allocated unless a
     * subclass does it.
     */
    public Drawable getUiModuleBackground() {
        return null;
    }

    public Drawable getUiModuleTitleBackground() {
        return null;
    }

    public Drawable getUiModuleButtonBackground() {
        return null;
    }

    public Drawable getUiModuleContentBackground() {
        return null;
    }

    /**
     * The numbered colour keys have gaps (no 14, 18 to 24, or 31), so a subclass can override only
     * the numbers declared here.
     */
    public String getColorForKey6() {
        return "unknown";
    }

    public String getColorForKey7() {
        return "unknown";
    }

    public String getColorForKey8() {
        return "unknown";
    }

    public String getColorForKey9() {
        return "unknown";
    }

    public String getColorForKey10() {
        return "unknown";
    }

    public String getColorForKey11() {
        return "unknown";
    }

    public String getColorForKey12() {
        return "unknown";
    }

    public String getColorForKey13() {
        return "unknown";
    }

    public String getColorForKey15() {
        return "unknown";
    }

    public String getColorForKey16() {
        return "unknown";
    }

    public String getColorForKey17() {
        return "unknown";
    }

    public String getColorForKey25() {
        return "unknown";
    }

    public String getColorForKey26() {
        return "unknown";
    }

    public String getColorForKey27() {
        return "unknown";
    }

    public String getColorForKey28() {
        return "unknown";
    }

    public String getColorForKey29() {
        return "unknown";
    }

    public String getColorForKey30() {
        return "unknown";
    }

    public String getColorForKey32() {
        return "unknown";
    }

    public String getColorForKey33() {
        return "unknown";
    }

    public String getColorForKey34() {
        return "unknown";
    }

    public String getColorForKey35() {
        return "unknown";
    }

    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one. An unset value is
     * therefore tiny and positive, and must be tested with == because a sign check would pass it
     * as a real value.
     */
    public float getFloatForKey0() {
        return Float.MIN_VALUE;
    }

    public float getFloatForKey1() {
        return Float.MIN_VALUE;
    }

    /**
     * Integer.MIN_VALUE, by contrast, is the most negative int, so any real setting sits above it.
     */
    public int getIntForKey0() {
        return Integer.MIN_VALUE;
    }

    public int getIntForKey1() {
        return Integer.MIN_VALUE;
    }

    public int getIntForKey2() {
        return Integer.MIN_VALUE;
    }

    public int getIntForKey3() {
        return Integer.MIN_VALUE;
    }

    /**
     * -1 marks an unset scale; unlike the float keys above, it is below zero.
     */
    public float getScaleForKey3() {
        return -1.0F;
    }

    public float getScaleForKey4() {
        return -1.0F;
    }

    public float getScaleForKey5() {
        return -1.0F;
    }

    /**
     * An override may use withBorder to choose a bordered or borderless variant; the base ignores
     * it and returns null for both.
     */
    public Drawable getKeyBackground(boolean withBorder) {
        return null;
    }

    /**
     * Null, not an empty array, means no animations, so callers need a null check before
     * iterating.
     */
    public LottieInfo[] getKeyBackgroundLotties(boolean withBorder) {
        return null;
    }

    public Drawable getFunctionalKeyBackground(boolean withBorder) {
        return null;
    }

    public LottieInfo[] getFunctionalKeyBackgroundLotties(boolean withBorder) {
        return null;
    }

    public Drawable getSpacebarBackground(boolean withBorder) {
        return null;
    }

    public LottieInfo[] getSpacebarBackgroundLotties(boolean withBorder) {
        return null;
    }

    public Drawable getSecondaryKeyBackground(boolean withBorder) {
        return null;
    }

    public LottieInfo[] getSecondaryKeyBackgroundLotties(boolean withBorder) {
        return null;
    }

    /**
     * Single animations for the numbered keys; null means the key has none.
     */
    public LottieInfo getLottieForKey3() {
        return null;
    }

    public LottieInfo getLottieForKey4() {
        return null;
    }

    public LottieInfo getLottieForKey6() {
        return null;
    }

    public Drawable getDrawableForKey3() {
        return null;
    }

    public Drawable getDrawableForKey4() {
        return null;
    }

    public Drawable getDrawableForKey7() {
        return null;
    }

    public Drawable getDrawableForKey11() {
        return null;
    }

    public Drawable getDrawableForKey12() {
        return null;
    }

    public Drawable getDrawableForKey13() {
        return null;
    }

    public Drawable getDrawableForKey22() {
        return null;
    }

    /**
     * Buttons for a paged panel, with separate enabled and disabled drawables for paging up and
     * down.
     */
    public Drawable getOpenMorePageButton() {
        return null;
    }

    public Drawable getCloseMorePageButton() {
        return null;
    }

    public Drawable getMorePageUpEnableButton() {
        return null;
    }

    public Drawable getMorePageUpDisableButton() {
        return null;
    }

    public Drawable getMorePageDownEnableButton() {
        return null;
    }

    public Drawable getMorePageDownDisableButton() {
        return null;
    }

    public Drawable getMorePageDeleteButton() {
        return null;
    }

    public Drawable getMorePageResetButton() {
        return null;
    }

    public Drawable getComposingTextViewBackground() {
        return null;
    }

    /**
     * Key icons, one getter for each IconKey name other than "unknown"; shift has separate plain,
     * shifted and locked icons.
     */
    public Drawable getShiftKeyIcon() {
        return null;
    }

    public Drawable getShiftKeyShiftedIcon() {
        return null;
    }

    public Drawable getShiftKeyShiftedLockIcon() {
        return null;
    }

    public Drawable getDeleteKeyIcon() {
        return null;
    }

    public Drawable getSettingsKeyIcon() {
        return null;
    }

    public Drawable getSpaceKeyIcon() {
        return null;
    }

    public Drawable getSpaceKeyForNumberLayoutIcon() {
        return null;
    }

    public Drawable getEnterKeyIcon() {
        return null;
    }

    public Drawable getGoKeyIcon() {
        return null;
    }

    public Drawable getSearchKeyIcon() {
        return null;
    }

    public Drawable getSendKeyIcon() {
        return null;
    }

    public Drawable getNextKeyIcon() {
        return null;
    }

    public Drawable getDoneKeyIcon() {
        return null;
    }

    public Drawable getPreviousKeyIcon() {
        return null;
    }

    public Drawable getTabKeyIcon() {
        return null;
    }

    public Drawable getShortcutKeyIcon() {
        return null;
    }

    public Drawable getLanguageSwitchKeyIcon() {
        return null;
    }

    public Drawable getZwnjKeyIcon() {
        return null;
    }

    public Drawable getZwjKeyIcon() {
        return null;
    }

    public Drawable getEmojiActionKeyIcon() {
        return null;
    }

    public Drawable getEmojiNormalKeyIcon() {
        return null;
    }

    /**
     * A Lottie animation given as its JSON text.
     */
    public static class LottieInfo {
        /**
         * Holds the JSON unparsed; a LottieInfo never changes after construction.
         */
        private final Animation animation;

        /**
         * Nothing is parsed or checked here, so bad JSON shows up only when the animation is
         * resolved or loaded.
         */
        public LottieInfo(String json, String cacheKey) {
            this.animation = new Animation(json, cacheKey);
        }

        public Animation getAnimation() {
            return animation;
        }

        /**
         * The composition to draw in a key of the given size: the one already set, else this
         * animation, parsed now.
         */
        public LottieComposition resolveForSize(int width, int height, LottieComposition current) {
            // An existing composition is returned as is, without reparsing. Otherwise the JSON is
            // parsed synchronously on the calling thread, and getValue gives null if parsing
            // fails. Lottie may return an earlier parse cached under the same cacheKey.
            return current != null ? current : LottieCompositionFactory.fromJsonStringSync(animation.json, animation.cacheKey).getValue();
        }
    }

    /**
     * The constructor is package-private, so code outside this package gets an Animation only
     * through LottieInfo.getAnimation.
     */
    public static class Animation {
        private final String json;
        private final String cacheKey;

        Animation(String json, String cacheKey) {
            this.json = json;
            this.cacheKey = cacheKey;
        }

        /**
         * Unlike resolveForSize, this parses asynchronously. The composition or the failure
         * arrives through listeners added to the returned task, and the same cache key is used.
         */
        public LottieTask<LottieComposition> load() {
            return LottieCompositionFactory.fromJsonString(json, cacheKey);
        }
    }
}
