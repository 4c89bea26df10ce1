/*
 * Checks on the real settings screen that the language switch and emoji key preferences are never
 * both on, since clicking either one turns the other off.
 */
package com.zennobex.function.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennobex.vertex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void emojiAndLanguageKeysExcludeEachOther() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.screens_settings_container);

        // performClick goes through the preference's own click handling, so whatever ties the two
        // preferences together runs as it would for a user.
        fragment.languageSwitchPref.performClick();
        assertTrue(fragment.languageSwitchPref.isChecked());
        assertFalse(fragment.emojiKeyPref.isChecked());

        fragment.emojiKeyPref.performClick();
        assertTrue(fragment.emojiKeyPref.isChecked());
        assertFalse(fragment.languageSwitchPref.isChecked());
    }
}
