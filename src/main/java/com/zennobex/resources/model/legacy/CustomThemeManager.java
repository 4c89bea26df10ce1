/*
 * Singleton loader that caches custom themes in a static list shared by all callers. loadThemes
 * fills the list from disk by reading the serialized data file in each theme directory. addTheme
 * writes a theme's data file and then caches it, and removeTheme deletes its directory and then
 * drops it from the cache. The same list object is returned each time, so callers see later
 * additions and removals.
 */
package com.zennobex.resources.model.legacy;

import android.content.Context;

import com.zennobex.screen.FileUtils;
import com.zennobex.resources.model.KeyboardSession;
import com.zennobex.resources.model.ThemeLoader;

import java.io.File;
import java.util.ArrayList;

public class CustomThemeManager extends ThemeLoader<CustomTheme> {
    public static final String TAG = KeyboardSession.class.getSimpleName();
    private static final CustomThemeManager INSTANCE = new CustomThemeManager();
    private static final ArrayList<CustomTheme> themes = new ArrayList<>();

    private CustomThemeManager() {
    }

    public static CustomThemeManager getInstance() {
        return INSTANCE;
    }

    @Override
    public ArrayList<CustomTheme> loadThemes(Context context) {
        // Disk is scanned only while the cache is empty, so once filled, later calls return the
        // cache as is; with no stored themes every call rescans.
        if (themes.size() == 0) {
            File themeRootFile = new File(CustomTheme.getThemeRootDir(context));
            File[] files = themeRootFile.listFiles();
            // listFiles returns null when the path is not a readable directory, hence both checks.
            if (themeRootFile.exists() && files != null && files.length > 0) {
                for (File file2 : files) {
                    // A leading slash in the child name still resolves to the "data" file inside
                    // file2.
                    File file = new File(file2, "/data");
                    // Entries with no data file are skipped and left on disk.
                    if (file.exists()) {
                        CustomTheme theme = (CustomTheme) FileUtils.readObject(file);
                        // A null read deletes the entry, which is left out of the list.
                        if (theme == null) {
                            deleteDir(file2);
                        } else {
                            themes.add(theme);
                        }
                    }
                }
            }
        }
        return themes;
    }

    /**
     * Writes the theme to its data file and adds it to the cache.
     */
    public void addTheme(CustomTheme theme) {
        FileUtils.writeObject(new File(theme.getDataPath()), theme);
        themes.add(theme);
    }

    public void removeTheme(CustomTheme theme) {
        deleteDir(new File(theme.getThemeDirPath()));
        // The cache entry is dropped even if deleting the directory failed.
        themes.remove(theme);
    }

    /**
     * Deletes only direct children; a subdirectory that still has contents stays, and the final
     * delete of dir then leaves it in place.
     */
    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }
}
