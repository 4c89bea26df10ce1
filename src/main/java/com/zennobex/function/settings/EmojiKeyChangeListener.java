package com.zennobex.function.settings;

import androidx.preference.Preference;

class EmojiKeyChangeListener implements Preference.c_2 {

    EmojiKeyChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    private final SettingsFragment fragment;

    @Override
    public boolean a(Preference preference, Object o) {
        // Attached to languageSwitchPref. It passes the negated new value to emojiKeyPref.d() and
        // returns true to keep the change.
        boolean checked = ((Boolean) o).booleanValue();
        fragment.emojiKeyPref.d(!checked);
        return true;
    }
}
