/*
 * Exercises saving, reloading and removing custom themes through the CustomThemeManager singleton.
 * Before each test, and again in the middle of a test, its static "themes" list is emptied by
 * reflection. loadThemes must then rebuild the list from the theme directories on disk rather than
 * return cached objects. Themes come from CustomTheme.createDefaultThemes, and only the first of
 * the returned pair is stored.
 */
package com.zennobex.resources.model.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomThemeManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Empties the in-memory list, as a new process starts. */
    @Before
    public void forgetLoadedThemes() throws Exception {
        // The private field is read by name, so renaming it makes every test fail with
        // NoSuchFieldException. get(null) works only because the field is static.
        Field themes = CustomThemeManager.class.getDeclaredField("themes");
        themes.setAccessible(true);
        ((List<?>) themes.get(null)).clear();
    }

    @Test
    public void savedThemeIsListedAgainFromItsFile() throws Exception {
        // Only pair[0] is added, yet the reloaded theme must name pair[1]'s id as its default
        // theme id, so that link has to survive the save.
        CustomTheme[] pair = CustomTheme.createDefaultThemes(context);
        CustomThemeManager.getInstance().addTheme(pair[0]);
        // Emptying the list again makes the assertions below check what was read back from the
        // file, not the object added above.
        forgetLoadedThemes();

        List<CustomTheme> listed = CustomThemeManager.getInstance().loadThemes(context);
        assertEquals(1, listed.size());
        assertEquals(pair[0], listed.get(0));
        assertEquals(pair[1].getThemeId(), listed.get(0).getDefaultThemeId());
        assertEquals(pair[0].getDataPath(), listed.get(0).getDataPath());
    }

    @Test
    public void unreadableThemeIsRemovedFromDisk() throws Exception {
        // A directory whose "data" file holds three bytes that are not a saved theme; loading must
        // skip it and delete the whole directory.
        File broken = new File(CustomTheme.getThemeRootDir(context), "broken");
        broken.mkdirs();
        Files.write(new File(broken, "data").toPath(), new byte[] {1, 2, 3});

        assertTrue(CustomThemeManager.getInstance().loadThemes(context).isEmpty());
        assertFalse(broken.exists());
    }

    @Test
    public void removedThemeIsNotListedAgain() throws Exception {
        CustomTheme theme = CustomTheme.createDefaultThemes(context)[0];
        CustomThemeManager.getInstance().addTheme(theme);
        // Removal happens before the list is emptied, so the empty reload shows the theme's file
        // is gone as well as its entry in memory.
        CustomThemeManager.getInstance().removeTheme(theme);
        forgetLoadedThemes();
        assertTrue(CustomThemeManager.getInstance().loadThemes(context).isEmpty());
    }
}
