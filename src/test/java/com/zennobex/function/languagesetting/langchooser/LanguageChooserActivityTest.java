package com.zennobex.function.languagesetting.langchooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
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
        new SearchQueryListener(activity).onQueryTextChange("FRAN");
        RecyclerView list = activity.findViewById(R.id.n5);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        LanguageSubtype french = activity.viewModel.getItems().getValue().get(0).getSubtype();
        assertEquals("fr", french.getLanguage());
        assertFalse(InputLanguageManager.getInstance().isAdded(french));

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        assertTrue(InputLanguageManager.getInstance().isAdded(french));
        assertEquals(View.VISIBLE, row.findViewById(R.id.kw).getVisibility());
    }
}
