package com.zennobex.function.settings;

import androidx.preference.Preference;

class LanguageSwitchChangeListener implements Preference.c_2 {

    private final SettingsFragment fragment;

    LanguageSwitchChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(Preference preference, Object
            o) {
        // Attached to emojiKeyPref. It passes the negated new value to languageSwitchPref.d(), and
        // returning true keeps the change.
        boolean checked = ((Boolean) o).booleanValue();
        fragment.languageSwitchPref.d(!checked);
        return true;
    }
}
