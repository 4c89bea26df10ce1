/*
 * Checks that PreferenceStore answers locale, RTL and subtype-count questions from
 * InputLanguageManager's current subtype. It also checks that enabled input methods reported by a
 * shadowed InputMethodManager count towards those answers. setUp clears default preferences and
 * reloads the language manager before every test, so each test starts from the same subtype list.
 */
package com.zennobex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.zennobex.input.language.InputLanguageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    private Context context;
    private PreferenceStore store;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        InputLanguageManager.reload();
        store = PreferenceStore.getInstance();
    }

    /**
     * Builds an InputMethodInfo for package pkg that offers only the given subtype. The service
     * and application info both carry pkg as their package name.
     */
    private static InputMethodInfo ime(String pkg, InputMethodSubtype subtype) {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = pkg;
        resolveInfo.serviceInfo.name = pkg + ".Ime";
        resolveInfo.serviceInfo.applicationInfo = new ApplicationInfo();
        resolveInfo.serviceInfo.applicationInfo.packageName = pkg;
        return new InputMethodInfo(resolveInfo, false, null, Arrays.asList(subtype), 0, false);
    }

    @Test
    public void answersFollowTheCurrentLanguage() {
        // As the assertions expect, selecting "ar" adds it without making it current. en_US stays
        // current and left-to-right, and with two subtypes enabled,
        // hasMultipleEnabledSubtypes(false) is true.
        InputLanguageManager.getInstance().selectSubtypeByName("ar");
        assertEquals(new Locale("en", "US"), store.getCurrentLocale());
        assertFalse(store.getCurrentSubtype().isRtlLanguage());
        assertTrue(store.hasMultipleEnabledSubtypes(false));

        // Removing the current en_US subtype leaves "ar" as current and right-to-left. With a
        // single subtype left, hasMultipleEnabledSubtypes(true) is false.
        InputLanguageManager.getInstance().removeSubtype(store.getCurrentSubtype());
        assertEquals("ar", store.getCurrentSubtype().getLocale());
        assertTrue(store.getCurrentSubtype().isRtlLanguage());
        assertFalse(store.hasMultipleEnabledSubtypes(true));
    }

    @Test
    public void anotherInputMethodCountsAndVoiceIsFound() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodSubtype voice = new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeMode("voice").setIsAuxiliary(true).build();
        // Two enabled input methods, this app's package and another one, each offering an
        // auxiliary "voice" subtype. The other package makes isShortcutImeReady true, and it makes
        // hasMultipleEnabledSubtypes true only when called with true.
        shadowOf(imm).setEnabledInputMethodInfoList(Arrays.asList(ime(context.getPackageName(), voice), ime("org.example.voice", voice)));
        assertTrue(store.isShortcutImeReady());
        assertTrue(store.hasMultipleEnabledSubtypes(true));
        assertFalse(store.hasMultipleEnabledSubtypes(false));
    }
}
