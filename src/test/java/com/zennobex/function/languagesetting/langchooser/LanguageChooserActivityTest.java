/*
 * Checks that searching the language chooser for "FRAN" puts French first, that its row sits below
 * the toolbar, and that tapping the row adds the language and shows the row's kw view. setUp
 * clears the default preferences and reloads the language manager so French starts out not added.
 */
package com.zennobex.function.languagesetting.langchooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zennobex.inputmethod.latin.VertexIMETest.onScreen;
import static com.zennobex.inputmethod.latin.VertexIMETest.tap;

import android.app.Application;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.vertex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class LanguageChooserActivityTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        InputLanguageManager.reload();
    }

    @Test
    public void searchedLanguageIsAddedAndShowsItsDownload() {
        LanguageChooserActivity activity = Robolectric.buildActivity(LanguageChooserActivity.class).setup().get();
        // The query is upper case. The first result is still the subtype whose language is fr.
        new SearchQueryListener(activity).onQueryTextChange("FRAN");
        RecyclerView list = activity.findViewById(R.id.n5);
        LanguageSubtype french = activity.viewModel.getItems().getValue().get(0).getSubtype();
        assertEquals("fr", french.getLanguage());
        // French must not be added yet for the tap to show a change.
        assertFalse(InputLanguageManager.getInstance().isAdded(french));

        // Drawn in its window, the first row lies below the toolbar and takes a finger tap.
        Rect toolbar = onScreen(activity.findViewById(R.id.qd));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // A toolbar height above 0 rules out a toolbar that was never laid out, which would make
        // the position check pass trivially.
        assertTrue(onScreen(row).top >= toolbar.bottom && toolbar.height() > 0);
        tap(row);
        assertTrue(InputLanguageManager.getInstance().isAdded(french));
        // After the add, the row's kw view becomes visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.kw).getVisibility());
    }
}
