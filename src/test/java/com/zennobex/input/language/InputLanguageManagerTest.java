/*
 * Exercises the language manager singleton against stored preferences. Each test starts from
 * cleared preferences and a reload, which leaves only en_US. Tests change the list through add,
 * select, reorder, remove and apply calls, then reload to show that the list and the current
 * language were stored, not just kept in memory. Catalogue entries are looked up by locale in the
 * registry, and listeners and the multi-typing toggle are reset in finally blocks so they do not
 * carry into the next test.
 */
package com.zennobex.input.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodSubtype;

import org.robolectric.RuntimeEnvironment;

import com.zennobex.input.SubtypeRegistry;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.subtype.SubtypeSelection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputLanguageManagerTest {
    private InputLanguageManager manager;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // commit, so the cleared state is written before reload reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        InputLanguageManager.reload();
        manager = InputLanguageManager.getInstance();
    }

    /**
     * Keeps the order, so list comparisons check order as well as content.
     */
    private static List<String> locales(List<LanguageSubtype> subtypes) {
        List<String> out = new ArrayList<>();
        for (LanguageSubtype subtype : subtypes) {
            out.add(subtype.getLocale());
        }
        return out;
    }

    private static LanguageSubtype catalogue(String locale) {
        for (LanguageSubtype subtype : SubtypeRegistry.getAll()) {
            if (subtype.getLocale().equals(locale)) {
                return subtype;
            }
        }
        // A locale missing from the registry fails the test at once, naming the locale.
        throw new AssertionError(locale);
    }

    @Test
    public void addedReorderedAndRemovedLanguagesSurviveReload() {
        manager.addSubtype(catalogue("fr_FR"));
        manager.selectSubtypeByName("ar");
        manager.addSubtype(catalogue("zh_CN"));
        manager.reorderSubtype(0, 3);
        manager.removeSubtype(catalogue("ar"));
        assertEquals(Arrays.asList("fr_FR", "en_US", "zh_CN"), locales(manager.getSubtypes()));

        // Reload rebuilds the state from preferences; the same three locales must come back in the
        // same order, with en_US current.
        InputLanguageManager.reload();
        assertEquals(Arrays.asList("fr_FR", "en_US", "zh_CN"), locales(InputLanguageManager.getInstance().getSubtypes()));
        assertEquals("en_US", manager.getCurrentSubtype().getLocale());
    }

    @Test
    public void currentLanguageFollowsSelectionReorderAndRemoval() {
        manager.addSubtype(catalogue("fr_FR"));
        manager.addSubtype(catalogue("de_DE"));
        SubtypeSelection selection = new SubtypeSelection(0);
        selection.setSubtype(catalogue("fr_FR"));
        manager.applySelection(selection);

        // Moving the entry at 1 to 0 must not change which language is current, before or after a
        // reload.
        manager.reorderSubtype(1, 0);
        assertEquals("fr_FR", manager.getCurrentSubtype().getLocale());
        InputLanguageManager.reload();
        assertEquals("fr_FR", manager.getCurrentSubtype().getLocale());

        // Removing the current language makes the remaining de_DE current.
        manager.removeSubtype(catalogue("fr_FR"));
        assertEquals("de_DE", manager.getCurrentSubtype().getLocale());
    }

    @Test
    public void removingTheLastLanguageFallsBackToTheDefault() {
        manager.addSubtype(catalogue("ar"));
        // The list is copied before being passed in, so the removal works from a snapshot of every
        // entry.
        manager.removeSubtypes(new ArrayList<>(manager.getSubtypes()));
        // Even with every language removed, en_US comes back as the only entry and the current
        // language.
        InputLanguageManager again = InputLanguageManager.getInstance();
        assertEquals(Arrays.asList("en_US"), locales(again.getSubtypes()));
        assertEquals("en_US", again.getCurrentSubtype().getLocale());
        assertEquals(1, again.getSubtypeCount());
    }

    @Test
    public void multiTypingGroupsHoldAtMostFiveLanguages() {
        // Six selections add five English variants, so together with the default en_US there are
        // six English locales.
        for (String locale : new String[] {"fr_FR", "en_GB", "en_AU", "en_CA", "en_IN", "en_NZ"}) {
            manager.selectSubtypeByName(locale);
        }
        InputLanguageManager.reload();
        // Multi-typing is a static toggle; the finally block toggles it again so later tests see
        // the ungrouped list.
        InputLanguageManager.toggleMultiTyping();
        try {
            // A group holds at most five languages, so the six English locales split 5 under en
            // and 1 under en_US.
            assertEquals(5, manager.getGroups().get("en").getSubtypes().size());
            assertEquals(1, manager.getGroups().get("en_US").getSubtypes().size());
            assertEquals(3, manager.getSubtypeListForIme().size());
            // The group of the first language is current; its locales are typed together.
            assertEquals(5, manager.getActiveLocales().size());
            assertFalse(manager.hasTelexLayout());
        } finally {
            InputLanguageManager.toggleMultiTyping();
        }
        // With grouping off, each of the seven languages is its own entry: fr_FR, the five English
        // variants and en_US.
        assertEquals(7, manager.getSubtypeListForIme().size());
    }

    @Test
    public void removingAnOverflowGroupLeavesTheLanguagesFirstGroup() {
        for (String locale : new String[] {"en_GB", "en_AU", "en_CA", "en_IN", "en_NZ"}) {
            manager.selectSubtypeByName(locale);
        }
        InputLanguageManager.reload();
        // Removing the one-entry overflow group must leave the five-entry en group as the only
        // group.
        manager.removeSubtypes(manager.getGroups().get("en_US").getSubtypes());
        assertEquals(5, manager.getGroups().get("en").getSubtypes().size());
        assertEquals(1, manager.getGroups().size());
    }

    @Test
    public void aSubtypeChosenByTheSystemIsSavedAndToldToListeners() {
        manager.selectSubtypeByName("fr_FR");
        List<InputMethodSubtype> told = new ArrayList<>();
        // told::add records each subtype handed to the listeners.
        manager.addListener(told::add);
        try {
            // The subtype is converted to the framework's InputMethodSubtype form, as the system
            // would pass it.
            manager.selectSystemSubtype(InputLanguageManager.toInputMethodSubtype(catalogue("fr_FR")));
        } finally {
            manager.clearListeners();
        }
        assertEquals("fr_FR", told.get(0).getLocale());
        InputLanguageManager.reload();
        assertEquals("fr_FR", manager.getCurrentSubtype().getLocale());
    }

    @Test
    public void chosenLayoutIsKeptAndHandedToTheFramework() {
        manager.addSubtype(catalogue("fr_FR"));
        manager.selectSubtypeByName("en_GB");
        // en_US and en_GB share two layouts; working them out leaves en_US's own list whole.
        assertEquals(Arrays.asList("QWERTY", "AZERTY"), manager.getLayoutNames(manager.getGroups().get("en")));
        assertEquals(Arrays.asList("qwerty", "azerty", "qwertz"), manager.getSubtypes().get(2).getLayouts());

        LanguageSubtype french = manager.getSubtypes().get(1);
        // QWERTZ is stored for French in lower case; the later Pinyin call must leave it
        // unchanged.
        manager.setLayout(french, "QWERTZ");
        manager.setLayout(french, "Pinyin");
        assertEquals("qwertz", manager.getSubtypes().get(1).getKeyboardLayoutName());

        // Index 1 gives the framework form of French, which keeps the chosen layout and converts
        // back with the ASCII-capable flag set.
        InputMethodSubtype imeSubtype = manager.getSubtype(1);
        assertEquals("fr_FR", imeSubtype.getLocale());
        assertEquals("qwertz", InputLanguageManager.fromSubtype(imeSubtype).getKeyboardLayoutName());
        assertTrue(InputLanguageManager.fromSubtype(imeSubtype).isAsciiCapable());
    }

    @Test
    public void transliterationAndRtlAreTakenFromTheCurrentLanguage() {
        manager.selectSubtypeByName("hi!latin-devanagari");
        manager.selectSubtypeByName("ar");
        SubtypeSelection selection = new SubtypeSelection(0);
        selection.setSubtype(catalogue("hi!latin-devanagari"));
        manager.applySelection(selection);
        // With hi!latin-devanagari applied, transliteration is on and both Hindi locales are
        // active; the stored string lists ar first, then both Hindi locales, then en_US.
        assertTrue(manager.isTransliterationSelected());
        assertEquals(Arrays.asList("hi!latin-devanagari", "hi!latin"), manager.getActiveLocales());
        assertEquals("ar;hi!latin-devanagari;hi!latin;en_US", manager.serializeSubtypes());
        // RTL is read from the current entry, so Hindi is not RTL even though the added ar is.
        assertFalse(manager.getCurrentSubtype().isRtlLanguage());
        assertTrue(catalogue("ar").isRtlLanguage());
    }
}
