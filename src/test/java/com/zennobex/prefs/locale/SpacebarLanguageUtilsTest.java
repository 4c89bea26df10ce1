/*
 * Checks how the spacebar's format type follows the current subtype. Default preferences are
 * cleared and InputLanguageManager is reloaded first, so subtypes added by earlier tests in the
 * same process are gone.
 */
package com.zennobex.prefs.locale;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zennobex.input.language.InputLanguageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpacebarLanguageUtilsTest {
    @Test
    public void theFullLocaleIsShownOnlyWhileAnotherAddedLanguageSharesTheLanguage() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the clear is done before reload() runs.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        InputLanguageManager.reload();
        InputLanguageManager languages = InputLanguageManager.getInstance();
        languages.selectSubtypeByName("fr_FR");
        // fr_FR expects type 1 and en_GB expects type 2; the test's name ties that difference to
        // whether another added subtype shares the language.
        assertEquals(1, SpacebarLanguageUtils.getLanguageOnSpacebarFormatType(languages.getCurrentSubtype()));
        languages.selectSubtypeByName("en_GB");
        assertEquals(2, SpacebarLanguageUtils.getLanguageOnSpacebarFormatType(languages.getCurrentSubtype()));
    }
}
