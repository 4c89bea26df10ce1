/*
 * Checks that InputSettings snapshots track the default shared preferences. The first test writes
 * through three paths: the InputSettings setter, the Preferences helper and a raw editor. It
 * expects the next getCurrent to return a new snapshot with all three changes while the earlier
 * snapshot keeps its values. The second test exports preferences of five types to a string, clears
 * them, imports them back and checks that each type survives.
 */
package com.zennobex.inputmethod.latin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zennobex.screen.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputSettingsTest {
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so every test starts from defaults whatever an earlier test
        // stored.
        prefs.edit().clear().commit();
    }

    @Test
    public void aSettingsChangeIsSeenInTheNextSnapshot() {
        InputSettingsSnapshot before = InputSettings.getInstance().getCurrent();
        assertFalse(before.floatingKeyboardEnabled);
        assertTrue(before.isSuggestionsEnabled());

        InputSettings.setFloatingKeyboardEnabled(context, true);
        Preferences.putBoolean(context, "show_suggestions", false);
        // apply updates the in-memory preference values immediately, so the next snapshot can see
        // them without a commit.
        prefs.edit().putBoolean("pref_split_layout", true).putInt("pref_resized_keyboard_padding_left", 12).apply();

        InputSettingsSnapshot after = InputSettings.getInstance().getCurrent();
        assertNotSame(before, after);
        assertTrue(after.floatingKeyboardEnabled);
        assertFalse(after.isSuggestionsEnabled());
        assertTrue(after.splitLayoutEnabled);
        assertEquals(12, after.keyboardPaddingLeft);
        assertFalse(before.floatingKeyboardEnabled);
    }

    @Test
    public void restoredPreferencesKeepTheirTypesAndReachTheSnapshot() {
        prefs.edit().putBoolean("next_word_prediction", false).putInt("pref_key_preview_popup_dismiss_delay", 40)
                .putFloat("pref_key_text_size", 1.5f).putLong("last_detect", 7L).putString("pref_language_selected", "fr_FR;").commit();
        String exported = Preferences.exportPreferences(context);
        prefs.edit().clear().commit();
        // After the clear, the reloaded snapshot shows the default true for bigram prediction, so
        // the later false can only come from the import.
        InputSettings.getInstance().reload();
        assertTrue(InputSettings.getInstance().getCurrent().bigramPredictionEnabled);

        Preferences.importPreferences(context, exported);
        InputSettings.getInstance().reload();
        InputSettingsSnapshot restored = InputSettings.getInstance().getCurrent();
        assertFalse(restored.bigramPredictionEnabled);
        assertEquals(40, restored.keyPreviewPopupDismissDelay);
        assertEquals(1.5f, restored.keyTextSize, 0f);
        assertEquals(7L, Preferences.getLong(context, "last_detect", 0L));
        assertEquals("fr_FR;", Preferences.getString(context, "pref_language_selected", ""));
    }
}
