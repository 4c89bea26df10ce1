/*
 * Holds one reading of the keyboard preferences, built by InputSettings through the
 * package-private constructor each time it reloads, so callers read plain final fields and a
 * preference change takes effect only once a new snapshot replaces this one. Most values come
 * straight from SharedPreferences with a fixed default. A few also depend on the current editor's
 * input type, through InputAttributes, or on the device configuration.
 */
package com.zennobex.inputmethod.latin.settings;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

/** The keyboard settings as they were when InputSettings last read them; never changes. */
public class InputSettingsSnapshot {
    public final InputAttributes inputAttributes;
    public final boolean keyPreviewPopupOn;
    public final int keyPreviewPopupDismissDelay;
    public final boolean hasCustomKeyPreviewAnimation;
    public final float keyPreviewShowUpStartXScale;
    public final float keyPreviewShowUpStartYScale;
    public final int keyPreviewShowUpDuration;
    public final float keyPreviewDismissEndXScale;
    public final float keyPreviewDismissEndYScale;
    public final int keyPreviewDismissDuration;
    public final int keyStyle;
    public final int keyLabelStyle;
    public final int keyHintStyle;
    public final float keyTextSize;
    public final float keyHintTextSize;
    public final int keyLabelOffset;
    public final int keyBackgroundStyle;
    public final int keyboardPaddingLeft;
    public final int keyboardPaddingRight;
    public final boolean showsVoiceInputKey;
    public final boolean numberRowEnabled;
    public final boolean floatingKeyboardEnabled;
    public final boolean slidingKeyInputPreviewEnabled;
    public final boolean gestureInputEnabled;
    public final boolean gestureTrailEnabled;
    public final boolean gestureFloatingPreviewEnabled;
    public final int layoutOption;
    public final int layoutVariant;
    public final boolean splitLayoutEnabled;
    public final boolean hasHardwareKeyboard;
    public final boolean keyBorderEnabled;
    public final boolean bigramPredictionEnabled;
    private final boolean suggestionsEnabled;

    /** Reads every value from prefs; the editor (null when none) gives the input attributes. */
    InputSettingsSnapshot(SharedPreferences prefs, Configuration configuration, EditorInfo editorInfo) {
        // Built first because the voice key setting below reads isPasswordField from it.
        inputAttributes = new InputAttributes(editorInfo);
        keyPreviewPopupOn = prefs.getBoolean("popup_on", true);
        keyPreviewPopupDismissDelay = prefs.getInt("pref_key_preview_popup_dismiss_delay", 100);
        hasCustomKeyPreviewAnimation = prefs.getBoolean("pref_has_custom_key_preview_animation_params", false);
        keyPreviewShowUpStartXScale = prefs.getFloat("pref_key_preview_show_up_start_x_scale", 0.7f);
        keyPreviewShowUpStartYScale = prefs.getFloat("pref_key_preview_show_up_start_y_scale", 0.7f);
        keyPreviewShowUpDuration = prefs.getInt("pref_key_preview_show_up_duration", 17);
        keyPreviewDismissEndXScale = prefs.getFloat("pref_key_preview_dismiss_end_x_scale", 1.0f);
        keyPreviewDismissEndYScale = prefs.getFloat("pref_key_preview_dismiss_end_y_scale", 1.0f);
        keyPreviewDismissDuration = prefs.getInt("pref_key_preview_dismiss_duration", 53);
        keyStyle = prefs.getInt("pref_key_style", 0);
        keyLabelStyle = prefs.getInt("pref_key_label_style", 0);
        keyHintStyle = prefs.getInt("pref_key_hint_style", 0);
        keyTextSize = prefs.getFloat("pref_key_text_size", 1.0f);
        keyHintTextSize = prefs.getFloat("pref_key_hint_text_size", 1.0f);
        keyLabelOffset = prefs.getInt("pref_key_label_offset", 0);
        keyBackgroundStyle = prefs.getInt("pref_key_background_style", 0);
        keyboardPaddingLeft = prefs.getInt("pref_resized_keyboard_padding_left", 0);
        keyboardPaddingRight = prefs.getInt("pref_resized_keyboard_padding_right", 0);
        // The preference alone is not enough: in a password field the voice key is off even when
        // the preference is on, e.g. preference true with a web password field gives false.
        showsVoiceInputKey = prefs.getBoolean("pref_voice_input_key", true) && !inputAttributes.isPasswordField;
        numberRowEnabled = prefs.getBoolean("additional_number_row_shown", false);
        // Reads through the key InputSettings.setFloatingKeyboardEnabled writes, so the two always
        // agree on it.
        floatingKeyboardEnabled = prefs.getBoolean(InputSettings.PREF_FLOATING_KEYBOARD, false);
        slidingKeyInputPreviewEnabled = prefs.getBoolean("pref_sliding_key_input_preview", true);
        gestureInputEnabled = prefs.getBoolean("gesture_input", true);
        gestureTrailEnabled = prefs.getBoolean("pref_gesture_preview_trail", true);
        gestureFloatingPreviewEnabled = prefs.getBoolean("pref_gesture_floating_preview_text", true);
        layoutOption = prefs.getInt("pref_layout_option", 0);
        layoutVariant = prefs.getInt("pref_layout_variant", 0);
        // Goes through InputSettings so this snapshot and other callers of isSplitLayoutEnabled
        // use the same key and the same false default.
        splitLayoutEnabled = InputSettings.isSplitLayoutEnabled(prefs);
        // A hardware keyboard counts only when the configuration reports one and does not report
        // it hidden: QWERTY keys with HARDKEYBOARDHIDDEN_NO or UNDEFINED give true, while
        // KEYBOARD_NOKEYS gives false whatever the hidden state.
        hasHardwareKeyboard = configuration.keyboard != Configuration.KEYBOARD_NOKEYS
                && configuration.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES;
        keyBorderEnabled = prefs.getBoolean("pref_key_boarder_shown", false);
        bigramPredictionEnabled = prefs.getBoolean("next_word_prediction", true);
        suggestionsEnabled = prefs.getBoolean("show_suggestions", true);
    }

    /**
     * Reflects only the show_suggestions preference, not whether the field allows suggestions;
     * that is inputAttributes.shouldShowSuggestions.
     */
    public boolean isSuggestionsEnabled() {
        return suggestionsEnabled;
    }

    /** The editor asked to show its own completions. */
    public boolean isApplicationSpecifiedCompletionsOn() {
        return inputAttributes.applicationSpecifiedCompletionOn;
    }

    /** What the current editor field allows. */
    public static class InputAttributes {
        public final boolean isPasswordField;
        public final boolean shouldShowSuggestions;
        public final boolean applicationSpecifiedCompletionOn;

        InputAttributes(EditorInfo editorInfo) {
            // With no editor the field is taken as plain text with no variation or flags, so it is
            // not a password field, suggestions are allowed and completions are off.
            int type = editorInfo == null ? InputType.TYPE_CLASS_TEXT : editorInfo.inputType;
            // Variation values are reused across classes, e.g. 0x10 is
            // TYPE_NUMBER_VARIATION_PASSWORD in a number field but TYPE_TEXT_VARIATION_URI in a
            // text field, so each variation test below is paired with its class.
            int variation = type & InputType.TYPE_MASK_VARIATION;
            int typeClass = type & InputType.TYPE_MASK_CLASS;
            isPasswordField = (typeClass == InputType.TYPE_CLASS_TEXT
                    && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD))
                    || (typeClass == InputType.TYPE_CLASS_NUMBER && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            // Suggestions need all three: a text class, not a password, and no
            // TYPE_TEXT_FLAG_NO_SUGGESTIONS bit; a number field never gets them.
            shouldShowSuggestions = typeClass == InputType.TYPE_CLASS_TEXT && !isPasswordField
                    && (type & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0;
            // Only a text field with the TYPE_TEXT_FLAG_AUTO_COMPLETE bit set turns on editor
            // completions.
            applicationSpecifiedCompletionOn = typeClass == InputType.TYPE_CLASS_TEXT
                    && (type & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0;
        }
    }
}
