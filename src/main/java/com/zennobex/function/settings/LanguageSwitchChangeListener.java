package com.zennobex.function.settings;

import androidx.preference.Preference;

class LanguageSwitchChangeListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;

    LanguageSwitchChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object
            o) {
        // Attached to emojiKeyPref. It passes the negated new value to languageSwitchPref.setChecked(), and
        // returning true keeps the change.
        boolean checked = ((Boolean) o).booleanValue();
        fragment.languageSwitchPref.setChecked(!checked);
        return true;
    }
}
