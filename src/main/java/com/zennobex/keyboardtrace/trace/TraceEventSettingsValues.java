/*
 * Carries a snapshot of keyboard layout, language, orientation and feature switches for one trace
 * event. Every field is public and is filled through the Builder, which writes into one instance
 * and hands out that same instance. A field whose setter is never called keeps Java's default
 * value.
 */
package com.zennobex.keyboardtrace.trace;

/**
 * The keyboard's geometry and settings at the time of a trace event (TraceSettingsFactory).
 */
public class TraceEventSettingsValues {
    /**
     * Strings that are never set stay null, so readers must allow for it.
     */
    public String prefix;
    public String suffix;
    public String layout;
    public String size;
    public String keyboardSize;
    public String lang;
    public int orientation;
    /**
     * The feature switches below default to false when not set.
     */
    public boolean numberRow;
    public boolean emojiKey;
    public boolean langSwitchKey;
    public boolean showSuggestion;
    public boolean nextWordSuggest;
    public boolean blackOffensive;
    public boolean suggestContact;
    public boolean autoCapital;
    public boolean autoCorrect;
    public boolean enableGlide;
    public boolean emojiSuggest;
    public boolean keyBorder;
    public boolean fullMode;

    /**
     * Builds the values step by step. Each setter stores one field and returns this builder, so
     * calls chain in any order and a repeated call keeps the last value.
     */
    public static class Builder {
        /**
         * Created once with the builder; every setter and build work on this one object.
         */
        private final TraceEventSettingsValues values = new TraceEventSettingsValues();

        public Builder setPrefix(String prefix) {
            // Null is stored as given; no setter checks its argument.
            values.prefix = prefix;
            return this;
        }

        public Builder setSuffix(String suffix) {
            values.suffix = suffix;
            return this;
        }

        public Builder setLayout(String layout) {
            values.layout = layout;
            return this;
        }

        public Builder setSize(String size) {
            values.size = size;
            return this;
        }

        public Builder setKeyboardSize(String keyboardSize) {
            values.keyboardSize = keyboardSize;
            return this;
        }

        public Builder setLang(String lang) {
            values.lang = lang;
            return this;
        }

        public Builder setOrientation(int orientation) {
            values.orientation = orientation;
            return this;
        }

        public Builder setNumberRow(boolean numberRow) {
            values.numberRow = numberRow;
            return this;
        }

        public Builder setEmojiKey(boolean emojiKey) {
            values.emojiKey = emojiKey;
            return this;
        }

        public Builder setLangSwitchKey(boolean langSwitchKey) {
            values.langSwitchKey = langSwitchKey;
            return this;
        }

        public Builder setShowSuggestion(boolean showSuggestion) {
            values.showSuggestion = showSuggestion;
            return this;
        }

        public Builder setNextWordSuggest(boolean nextWordSuggest) {
            values.nextWordSuggest = nextWordSuggest;
            return this;
        }

        public Builder setBlackOffensive(boolean blackOffensive) {
            values.blackOffensive = blackOffensive;
            return this;
        }

        public Builder setSuggestContact(boolean suggestContact) {
            values.suggestContact = suggestContact;
            return this;
        }

        public Builder setAutoCapital(boolean autoCapital) {
            values.autoCapital = autoCapital;
            return this;
        }

        public Builder setAutoCorrect(boolean autoCorrect) {
            values.autoCorrect = autoCorrect;
            return this;
        }

        public Builder setEnableGlide(boolean enableGlide) {
            values.enableGlide = enableGlide;
            return this;
        }

        public Builder setEmojiSuggest(boolean emojiSuggest) {
            values.emojiSuggest = emojiSuggest;
            return this;
        }

        public Builder setKeyBorder(boolean keyBorder) {
            values.keyBorder = keyBorder;
            return this;
        }

        public Builder setFullMode(boolean fullMode) {
            values.fullMode = fullMode;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. Setters called after build still change
         * the returned values, and a second build returns the same object.
         */
        public TraceEventSettingsValues build() {
            return values;
        }
    }
}
