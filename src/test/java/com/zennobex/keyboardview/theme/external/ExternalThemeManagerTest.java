/*
 * Checks that ExternalThemeManager stores added themes in its Room database and lists them again
 * by id. Tests look a theme up by object identity in loadThemes and read the stored rows through a
 * second Room instance on the same file. They also check that themes added in one call get
 * distinct ids, and that a theme with no external id does not block later additions.
 */
package com.zennobex.keyboardview.theme.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import androidx.room.Room;

import com.zennobex.common.api.DatabaseProvider;
import com.zennobex.resources.model.KeyboardSession;
import com.zennobex.ui.theme.ThemeSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExternalThemeManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Matches the same object, not equal fields, and fails the test with an AssertionError when
     * the theme is absent, so calling it alone is an assertion.
     */
    private static int themeIdOf(Context context, ExternalThemeResources theme) {
        for (ExternalThemeEntry entry : ExternalThemeManager.getInstance().loadThemes(context)) {
            if (entry.getTheme() == theme) {
                return entry.getThemeId();
            }
        }
        throw new AssertionError("theme not listed");
    }

    @Test
    public void addedThemeKeepsItsIdInTheDatabaseAndIsFoundAgain() {
        ExternalThemeResources theme = new ExternalThemeResources("host.ocean", "Ocean", null);
        ExternalThemeManager.getInstance().addThemes(context, theme);
        int themeId = themeIdOf(context, theme);

        String file = DatabaseProvider.getInstance().getDatabase(ExternalThemeDb.class)
                .getOpenHelper().getWritableDatabase().getPath();
        // A second Room instance opened on the file path of the manager's database reads the
        // stored rows; main-thread queries are allowed because the test calls it directly.
        ExternalThemeDb reopened = Room.databaseBuilder(context, ExternalThemeDb.class, file)
                .allowMainThreadQueries().build();
        List<ExternalThemeDbItem> rows = reopened.getDao().getAll();
        reopened.close();
        // Stays MIN_VALUE if no row carries host.ocean, which makes the comparison below fail.
        int stored = Integer.MIN_VALUE;
        for (ExternalThemeDbItem row : rows) {
            if ("host.ocean".equals(row.externalId)) {
                stored = row.themeId;
            }
        }
        assertEquals(themeId, stored);
        // Loading by that id returns an ExternalThemeEntry wrapping the very object that was
        // added.
        KeyboardSession found = ThemeSaver.getInstance().loadTheme(context, themeId);
        assertSame(theme, ((ExternalThemeEntry) found).getTheme());
    }

    @Test
    public void themesAddedTogetherGetDifferentIds() {
        ExternalThemeResources first = new ExternalThemeResources("host.first", "First", null);
        ExternalThemeResources second = new ExternalThemeResources("host.second", "Second", null);
        ExternalThemeManager.getInstance().addThemes(context, first, second);
        assertNotEquals(themeIdOf(context, first), themeIdOf(context, second));
    }

    @Test
    public void themeWithoutExternalIdDoesNotStopLaterThemes() {
        ExternalThemeResources anonymous = new ExternalThemeResources(null, "Anonymous", null);
        ExternalThemeResources named = new ExternalThemeResources("host.named", "Named", null);
        ExternalThemeManager.getInstance().addThemes(context, anonymous);
        ExternalThemeManager.getInstance().addThemes(context, named);
        // The lookup throws if named is missing, so reaching the end of the test is the pass
        // condition.
        themeIdOf(context, named);
    }
}
