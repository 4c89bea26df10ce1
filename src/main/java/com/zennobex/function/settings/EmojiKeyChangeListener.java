package com.zennobex.function.settings;

import androidx.preference.Preference;

class EmojiKeyChangeListener implements Preference.OnPreferenceChangeListener {

    EmojiKeyChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    private final SettingsFragment fragment;

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        // Attached to languageSwitchPref. It passes the negated new value to emojiKeyPref.setChecked() and
        // returns true to keep the change.
        boolean checked = ((Boolean) o).booleanValue();
        fragment.emojiKeyPref.setChecked(!checked);
        return true;
    }
}
