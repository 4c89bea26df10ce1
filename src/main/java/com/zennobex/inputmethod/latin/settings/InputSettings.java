package com.zennobex.inputmethod.latin.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;

/**
 * Reads the keyboard settings from the default shared preferences into an InputSettingsSnapshot
 * and reads them again whenever a preference changes. init(Context) must run first.
 */
public class InputSettings implements SharedPreferences.OnSharedPreferenceChangeListener {
    static final String PREF_FLOATING_KEYBOARD = "pref_floating_keyboard";
    private static final String PREF_SPLIT_LAYOUT = "pref_split_layout";
    private static final String PREF_PASSWORD_INPUT = "pref_password_input";
    private static final String PREF_EMOJI_HISTORY = "pref_emoji_variant_history";
    private static final InputSettings INSTANCE = new InputSettings();

    private Context context;
    private InputMethodService service;
    private volatile InputSettingsSnapshot current;

    public static InputSettings getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PreferenceManager.getDefaultSharedPreferences(INSTANCE.context).registerOnSharedPreferenceChangeListener(INSTANCE);
        INSTANCE.reload();
    }

    /** From now on the settings read the input attributes of the service's current editor. */
    public static void init(InputMethodService service, com.zennobex.inputmethod.latin.inputlogic.InputLogic inputLogic) {
        INSTANCE.service = service;
    }

    /** The settings last read; null before init. */
    public InputSettingsSnapshot getCurrent() {
        return current;
    }

    /** Reads every setting again, e.g. after preferences were restored from a backup. */
    public void reload() {
        EditorInfo editorInfo = service == null ? null : service.getCurrentInputEditorInfo();
        current = new InputSettingsSnapshot(PreferenceManager.getDefaultSharedPreferences(context),
                context.getResources().getConfiguration(), editorInfo);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        reload();
    }

    public static boolean isSplitLayoutEnabled(SharedPreferences prefs) {
        return prefs.getBoolean(PREF_SPLIT_LAYOUT, false);
    }

    public static void savePasswordInputState(SharedPreferences prefs, boolean isPasswordInput) {
        prefs.edit().putBoolean(PREF_PASSWORD_INPUT, isPasswordInput).apply();
    }

    public static void setFloatingKeyboardEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_FLOATING_KEYBOARD, enabled).apply();
    }

    /** The variants picked for emojis (a JSON map from base to variant) as the emoji palette wrote them; "" when none. */
    public static String readEmojiHistory(SharedPreferences prefs) {
        return prefs.getString(PREF_EMOJI_HISTORY, "");
    }

    public static void writeEmojiHistory(SharedPreferences prefs, String history) {
        prefs.edit().putString(PREF_EMOJI_HISTORY, history).apply();
    }
}
