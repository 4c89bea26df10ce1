/*
 * Checks ThemeSaver's change flag and its id fallback. Saving a new id raises a flag that
 * isThemeChanged reports once, saving the same id again raises nothing, and an id with no theme
 * resolves to DEFAULT_THEME_ID.
 */
package com.zennobex.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeSaverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savingAnotherThemeIsReportedOnceAndUnknownIdsFallBack() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        ThemeSaver saver = ThemeSaver.getInstance();
        // Reading the flag once clears whatever earlier use of the singleton left set, so the
        // checks below start from a known state.
        saver.isThemeChanged();

        saver.saveThemeId(1, preferences);
        assertTrue(saver.isThemeChanged());
        assertFalse(saver.isThemeChanged());
        saver.saveThemeId(1, preferences);
        assertFalse(saver.isThemeChanged());
        assertEquals(1, saver.getCurrentTheme(context).getThemeId());

        // 123456 only has to match no known theme; getCurrentTheme then returns the default theme,
        // not null.
        saver.saveThemeId(123456, preferences);
        assertEquals(ThemeSaver.DEFAULT_THEME_ID, saver.getCurrentTheme(context).getThemeId());
    }
}
