/*
 * Opens the privacy policy address with an ACTION_VIEW intent, started from the settings
 * fragment's host activity.
 */
package com.zennobex.function.settings;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {

    final private SettingsFragment fragment;

    PrivacyPolicyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy.txt"));
        fragment.getActivity().startActivity(intent);
        // Returning false leaves the click unhandled, so the preference's default click handling
        // still runs.
        return false;
    }
}
