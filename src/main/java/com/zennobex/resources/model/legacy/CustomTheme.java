/*
 * Session model of a user-made keyboard theme whose files live in a per-theme directory named by
 * its numeric id, under the app's files dir at theme/custom_theme. The background image and
 * serialized data paths are built from that directory. createDefaultThemes makes a light and dark
 * pair, creates both directories on disk, and has each theme point to the other through
 * defaultThemeId.
 */
package com.zennobex.resources.model.legacy;

import android.content.Context;
import android.os.Build;

import com.zennobex.resources.KeyboardThemeIds;
import com.zennobex.resources.model.KeyboardSession;

import java.io.File;
import java.util.Random;

public class CustomTheme extends KeyboardSession {
    private String themeDirPath;

    private CustomTheme(int themeId, String themeName, int styleId, int orientation, int defaultThemeId, String themeDirPath) {
        // Session fields other than id, name, style, orientation and linked id are passed as fixed
        // constants.
        super(1, themeId, themeName, styleId, Build.VERSION_CODES.LOLLIPOP, orientation, defaultThemeId, 2);
        setThemeDirPath(themeDirPath);
    }

    /**
     * The themeId is also the name; orientation and defaultThemeId (the linked theme's id) are
     * passed on to the session.
     */
    public static CustomTheme create(Context context, int orientation, int styleId, int themeId, int defaultThemeId, String themeDirPath) {
        // The name is the id in decimal: themeId 5000 gives the name "5000".
        String name = String.valueOf(themeId);
        return new CustomTheme(themeId, name, styleId, orientation, defaultThemeId, themeDirPath);
    }

    /**
     * Builds root/<themeId>, creating missing parent directories, and returns its absolute path;
     * the result of mkdirs is not checked.
     */
    private static String ensureThemeDir(Context context, int themeId) {
        File themeDir = new File(getThemeRootDir(context) + "/" + themeId);
        themeDir.mkdirs();
        return themeDir.getAbsolutePath();
    }

    public static CustomTheme[] createDefaultThemes(Context context) {
        // The cast keeps only the low 32 bits of the millisecond clock, so the id can be negative.
        int lightId = (int) System.currentTimeMillis();
        // The dark id is the light id plus 0 to 999: lightId 5000 and a draw of 42 give darkId
        // 5042.
        int darkId = new Random().nextInt(1000) + lightId;
        // Retry once so the light and dark themes get different ids.
        if (darkId == lightId) {
            darkId = new Random().nextInt(1000) + lightId;
        }
        String lightDirPath = ensureThemeDir(context, lightId);
        String darkDirPath = ensureThemeDir(context, darkId);
        // Each theme's defaultThemeId is the other theme's id, linking light (index 0) and dark (index
        // 1).
        return new CustomTheme[]{create(context, 0, KeyboardThemeIds.KeyboardTheme_Custom_Light, lightId, darkId, lightDirPath), create(context, 1, KeyboardThemeIds.KeyboardTheme_Custom_Dark, darkId, lightId, darkDirPath)};
    }

    public static String getThemeRootDir(Context context) {
        // Called on every lookup, so the root directory is created on demand.
        File rootFile = new File(context.getFilesDir().getAbsolutePath() + "/theme/custom_theme");
        rootFile.mkdirs();
        return rootFile.getAbsolutePath();
    }

    public void setThemeDirPath(String themeDirPath2) {
        this.themeDirPath = themeDirPath2;
    }

    public String getBackgroundImagePath() {
        // With themeDirPath ".../custom_theme/5000" this gives
        // ".../custom_theme/5000/background.png".
        return getThemeDirPath() + "/background.png";
    }

    /**
     * Same path as getBackgroundImagePath.
     */
    public String getBackgroundFilePath() {
        return getBackgroundImagePath();
    }

    public String getDataPath() {
        // File that CustomThemeManager writes the serialized theme to and reads it back from.
        return getThemeDirPath() + "/data";
    }

    public String getThemeDirPath() {
        return this.themeDirPath;
    }

    @Override
    public String toString() {
        return "CustomTheme{themeDirPath='" + this.themeDirPath + '\'' + ", themeType=" + this.themeType + ", themeId=" + this.themeId + ", styleId=" + this.styleId + ", themeName='" + this.themeName + '\'' + ", minApiVersion=" + this.minApiVersion + '}';
    }
}
