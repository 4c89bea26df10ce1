/*
 * Loads the settings_prefs preference screen and links the emoji-key and language-switch
 * checkboxes, so changing one sets the other to the opposite value. It also makes the privacy
 * entry open the policy page. The options menu gets feedback and help items only when
 * SettingsMenuUtils offers them. Any menu selection is consumed without action until the device
 * reports that setup is complete. initPreferences must run after addPreferencesFromResource,
 * because the findPreference lookups need the inflated hierarchy.
 */
package com.zennobex.function.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceFragmentCompat;

import com.zennobex.inputmethod.latin.utils.SettingsMenuUtils;
import com.zennobex.vertex.R;

public final class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * These fields are package-private so that the two change listeners can set the other
     * checkbox.
     */
    CheckBoxPreference languageSwitchPref;
    CheckBoxPreference emojiKeyPref;
    private PreferenceScreen privacyPref;

    /**
     * Below API 21 setup always counts as complete. On later versions it reads the secure setting
     * user_setup_complete, where a missing value defaults to 0 and counts as not complete.
     */
    private static boolean isSetupComplete(Activity activity) {
        if (Build.VERSION.SDK_INT < 21) {
            return true;
        }
        return Settings.Secure.getInt(activity.getContentResolver(),
                "user_setup_complete", 0) != 0;
    }

    private void initPreferences() {
        emojiKeyPref = (CheckBoxPreference) findPreference("checkbox_show_emoji_key");
        // The listener names are crossed: each listener updates the checkbox it is not attached
        // to. For example, checking the emoji key calls languageSwitchPref.setChecked(false).
        emojiKeyPref.setOnPreferenceChangeListener(new LanguageSwitchChangeListener(this));

        languageSwitchPref = (CheckBoxPreference) findPreference("pref_show_language_switch_key");
        languageSwitchPref.setOnPreferenceChangeListener(new EmojiKeyChangeListener(this));

        // The key must match the XML exactly as spelled, or findPreference returns null and the
        // next line throws.
        privacyPref = (PreferenceScreen) findPreference("screen_privacy_polocy");
        privacyPref.setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_prefs);
        initPreferences();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (SettingsMenuUtils.isFeedbackSupported()) {
            // The id and the order are both 2 for feedback and both 1 for help, and
            // onOptionsItemSelected matches on the same ids.
            menu.add(Menu.NONE, 2, 2, R.string.eh);
        }
        final int helpId = SettingsMenuUtils.getHelpTitleResId();
        // A title resource id of 0 means no help is available, so no help item is added.
        if (helpId != 0) {
            menu.add(Menu.NONE, 1, 1, helpId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final Activity activity = getActivity();
        if (!isSetupComplete(activity)) {
            // Returns true, so the selection is consumed and super is never reached while setup is
            // incomplete.
            return true;
        }
        final int itemId = item.getItemId();
        if (itemId == 2) {
            SettingsMenuUtils.showFeedback(activity);
            return true;
        } else if (itemId == 1) {
            final Intent intent = SettingsMenuUtils.getHelpIntent(activity);
            // If no help intent is returned, control falls through to the super call.
            if (intent != null) {
                startActivity(intent);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
