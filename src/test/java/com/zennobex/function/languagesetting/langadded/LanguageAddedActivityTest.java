/*
 * Checks the added-languages screen: reordering by drag, removing a row, picking a layout in a
 * dialog, the multi-typing toggle and its group rows, dropping a dictionary, and dialogs that
 * survive a recreate. setUp clears the default preferences, reloads the language manager and adds
 * fr_FR and zh_CN from the registry. storedLocales reloads before reading, so assertions check the
 * stored order rather than the in-memory list.
 */
package com.zennobex.function.languagesetting.langadded;

import static com.zennobex.inputmethod.latin.VertexIMETest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.common.domain.DictionaryItem;
import com.zennobex.core.list.WordAdapter;
import com.zennobex.dictionary.DictionaryManager;
import com.zennobex.input.SubtypeRegistry;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.screen.Preferences;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.subtype.SubtypeSelection;
import com.zennobex.vertex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageAddedActivityTest {
    private InputLanguageManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the reload that follows reads the cleared preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        InputLanguageManager.reload();
        manager = InputLanguageManager.getInstance();
        for (LanguageSubtype subtype : SubtypeRegistry.getAll()) {
            // Only these two locales are added, on top of whatever the cleared manager already
            // holds.
            if (subtype.getLocale().equals("fr_FR") || subtype.getLocale().equals("zh_CN")) {
                manager.addSubtype(subtype);
            }
        }
    }

    private List<String> storedLocales() {
        // Reloading first makes the list reflect what was saved by the screen's actions.
        InputLanguageManager.reload();
        List<String> locales = new ArrayList<>();
        for (LanguageSubtype subtype : manager.getSubtypes()) {
            locales.add(subtype.getLocale());
        }
        return locales;
    }

    @Test
    public void draggedRowIsReorderedAndTappedIconRemovesIt() {
        LanguageAddedActivity activity = Robolectric.buildActivity(LanguageAddedActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.n5);
        WordAdapter adapter = (WordAdapter) list.getAdapter();
        // Three rows: the two locales added in setUp and one other.
        assertEquals(3, adapter.getItemCount());

        List<String> before = storedLocales();
        // Moving row 0 to 2 turns [a, b, c] into [b, c, a], which the next assertion checks
        // against the stored order.
        adapter.finishMove(0, 2);
        List<String> after = storedLocales();
        assertEquals(Arrays.asList(before.get(1), before.get(2), before.get(0)), after);

        // A selection for group 0 holding the first subtype, b after the move. Clicking it removes
        // b and leaves [c, a].
        SubtypeSelection row = new SubtypeSelection(0);
        row.add(manager.getSubtypes().get(0));
        activity.onSelectionClicked(row);
        assertEquals(after.subList(1, 3), storedLocales());
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void pickedLayoutIsStoredForTheLanguage() {
        LanguageAddedActivity activity = Robolectric.buildActivity(LanguageAddedActivity.class).setup().get();
        LanguageSubtype french = manager.getSubtypes().get(1);
        activity.onSubtypeClicked(french);
        // Idling the main looper lets the pending dialog-fragment transaction run so the dialog
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        LanguageAddedDialog dialog = (LanguageAddedDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("select_layoutset_dialog_fragment");
        RecyclerView layouts = dialog.getDialog().findViewById(R.id.n5);
        // Measure and layout make the dialog's RecyclerView create view holders that can then be
        // found by position.
        layouts.measure(0, 0);
        layouts.layout(0, 0, 1000, 2000);
        layouts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.n1).performClick();

        // The choice is stored under pref_locale_charset_ plus the locale. Row 0 holds the
        // subtype's current layout name.
        assertEquals(french.getKeyboardLayoutName(),
                Preferences.getString(activity, "pref_locale_charset_" + french.getLocale(), ""));
    }

    @Test
    public void toggleTypesAllLanguagesTogetherAsGroupRows() {
        LanguageAddedActivity activity = Robolectric.buildActivity(LanguageAddedActivity.class).setup().get();
        // The toggle turns multi-typing on, and rows switch to view type 1 (group rows). A second
        // tap switches them back to type 0.
        tap(activity.findViewById(R.id.lp));
        RecyclerView list = activity.findViewById(R.id.n5);
        assertTrue(manager.isMultiTyping());
        assertEquals(1, list.getAdapter().getItemViewType(0));
        tap(activity.findViewById(R.id.lp));
        assertEquals(0, list.getAdapter().getItemViewType(0));
    }

    @Test
    public void removingAOneLanguageGroupDropsItsDictionary() {
        DictionaryItem english = new DictionaryItem();
        english.locales = Arrays.asList("en_US");
        // An en_US dictionary entry is put in the manager's list so its removal can be checked.
        DictionaryManager.getInstance().getDictionary().dictionaryItemList.add(english);
        LanguageAddedActivity activity = Robolectric.buildActivity(LanguageAddedActivity.class).setup().get();
        tap(activity.findViewById(R.id.lp));
        RecyclerView list = activity.findViewById(R.id.n5);
        // With group rows shown, row 2's n8 view removes that group.
        tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.n8));

        // Removing the group leaves only zh_CN and fr_FR, in that order, and its dictionary entry
        // is gone.
        assertEquals(Arrays.asList("zh_CN", "fr_FR"), storedLocales());
        assertFalse(DictionaryManager.getInstance().getDictionary().dictionaryItemList.contains(english));
    }

    /** The list of the dialog shown under tag, once the screen has turned. */
    private static RecyclerView dialogListAfterRotation(ActivityController<LanguageAddedActivity> controller, String tag) {
        // recreate rebuilds the activity as a rotation would. Idling lets the restored dialog
        // fragment show again.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getDialog().findViewById(R.id.n5);
    }

    @Test
    public void layoutAndRemoveDialogsStillWorkAfterRotation() {
        ActivityController<LanguageAddedActivity> controller = Robolectric.buildActivity(LanguageAddedActivity.class).setup();
        LanguageSubtype french = manager.getSubtypes().get(1);
        controller.get().onSubtypeClicked(french);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView layouts = dialogListAfterRotation(controller, "select_layoutset_dialog_fragment");
        // Row 1 of the recreated dialog chooses the subtype's second layout.
        tap(layouts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.n1));

        assertEquals(french.getLayouts().get(1),
                Preferences.getString(controller.get(), "pref_locale_charset_" + french.getLocale(), ""));

        // Makes en_GB the selected subtype before multi-typing is turned on.
        manager.selectSubtypeByName("en_GB");
        tap(controller.get().findViewById(R.id.lp));
        RecyclerView list = controller.get().findViewById(R.id.n5);
        tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.n8));
        // The remove dialog is also recreated before its first row's n9 view is tapped. Afterwards
        // the stored order must be en_GB, zh_CN, fr_FR.
        RecyclerView rows = dialogListAfterRotation(controller, "multi_locale_remove_dialog_fragment");
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.n9));
        assertEquals(Arrays.asList("en_GB", "zh_CN", "fr_FR"), storedLocales());
    }
}
