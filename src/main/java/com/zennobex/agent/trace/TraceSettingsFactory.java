/*
 * Builds one TraceEventSettingsValues describing how the keyboard is currently set up, for trace
 * events. create pulls the prefix and suffix from KeyboardParams over the service, the layout name
 * of InputLanguageManager's current subtype, and two geometry strings from DisplayUtils. It also
 * reads the screen orientation, the fullscreen state and a row of user preferences with fixed
 * defaults. Every value is read at call time, so each call gives a fresh snapshot.
 */
package com.zennobex.agent.trace;

import android.content.Context;
import android.inputmethodservice.InputMethodService;

import com.zennobex.inputmethod.latin.KeyboardParams;
import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.inputmethod.latin.settings.InputSettingsSnapshot;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.keyboardtrace.trace.TraceEventSettingsValues;
import com.zennobex.screen.Preferences;

public class TraceSettingsFactory {
    private static TraceSettingsFactory INSTANCE = new TraceSettingsFactory();

    public static TraceSettingsFactory getInstance() {
        return INSTANCE;
    }

    public TraceEventSettingsValues create(Context context, InputMethodService ims, InputSettingsSnapshot settings) {
        KeyboardParams params = new KeyboardParams(ims);
        TraceEventSettingsValues.Builder builder = new TraceEventSettingsValues.Builder();
        builder.setPrefix(params.getPrefix());
        builder.setSuffix(params.getSuffix());
        builder.setLayout(InputLanguageManager.getInstance().getCurrentSubtype().getKeyboardLayoutName());
        // The floating flag selects the width, height and margin variant used below.
        boolean floating = InputSettings.getInstance().getCurrent().floatingKeyboardEnabled;
        int height = DisplayUtils.getKeyboardHeight(context, floating);
        // The keyboard is taken to sit at the bottom of the usable area: with a usable height of
        // 2000 and a keyboard height of 800, startY is 1200.
        int startY = DisplayUtils.getUsableHeight(context) - height;
        // Encoded as width,top,left,height; with width 1080 and left 0, the example gives
        // 1080,1200,0,800.
        builder.setSize(DisplayUtils.getKeyboardWidth(context, floating) + "," + startY + "," + DisplayUtils.getKeyboardLeft(floating) + "," + height);
        // The same box grown by DisplayUtils' height offset. An offset of 120 gives fullHeight 920
        // and fullStartY 1080, so the string becomes 1080,1080,0,920, with the bottom edge kept in
        // place.
        int fullHeight = DisplayUtils.getKeyboardHeight(context, floating) + DisplayUtils.getHeightOffset(context);
        int fullStartY = DisplayUtils.getUsableHeight(context) - fullHeight;
        builder.setKeyboardSize(DisplayUtils.getKeyboardWidth(context, floating) + "," + fullStartY + "," + DisplayUtils.getKeyboardLeft(floating) + "," + fullHeight);
        // An empty string is stored when no language preference has been saved.
        builder.setLang(Preferences.getString(context, "pref_language_selected", ""));
        builder.setOrientation(context.getResources().getConfiguration().orientation);
        // Each boolean falls back to the default given here when the preference is absent: number
        // row, language switch key, emoji suggestions and key border default to off, and the rest
        // default to on.
        builder.setNumberRow(Preferences.getBoolean(context, "additional_number_row_shown", false));
        builder.setEmojiKey(Preferences.getBoolean(context, "checkbox_show_emoji_key", true));
        builder.setLangSwitchKey(Preferences.getBoolean(context, "pref_show_language_switch_key", false));
        builder.setShowSuggestion(Preferences.getBoolean(context, "show_suggestions", true));
        builder.setNextWordSuggest(Preferences.getBoolean(context, "next_word_prediction", true));
        builder.setBlackOffensive(Preferences.getBoolean(context, "pref_key_block_potentially_offensive", true));
        builder.setSuggestContact(Preferences.getBoolean(context, "pref_key_use_contacts_dict", true));
        builder.setAutoCapital(Preferences.getBoolean(context, "auto_cap", true));
        builder.setAutoCorrect(Preferences.getBoolean(context, "pref_key_auto_correction", true));
        builder.setEnableGlide(Preferences.getBoolean(context, "gesture_input", true));
        builder.setEmojiSuggest(Preferences.getBoolean(context, "checkbox_show_emoji_suggestions", false));
        builder.setKeyBorder(Preferences.getBoolean(context, "pref_key_boarder_shown", false));
        // Taken from the service at call time, so it reflects the current fullscreen decision.
        builder.setFullMode(ims.isFullscreenMode());
        return builder.build();
    }
}
