/*
 * Builds the paths of dictionary files in four directories: three app-specific external ones
 * (assetsDict, downloadDict, tempDict) and an internal exDict directory under the app's files dir.
 * Each directory has a String form, and the file helpers join it with File.separator and either a
 * given file name or an integer index used as the name. The external lookups return an empty
 * string instead of null when getExternalFilesDir returns null, which Android does when shared
 * storage is unavailable.
 */
package com.zennobex.dictionary.files;

import android.content.Context;

import java.io.File;

public class DictPaths {

    /**
     * The index itself becomes the file name, so index 3 gives assetsDict/3.
     */
    public static File assetDictFileAt(Context context, int indexInArr) {
        return new File(assetDictDir(context) + File.separator + indexInArr);
    }

    // Resolved inside the download dictionary directory.
    public static File downloadDictFile(Context context, String fileName) {
        return new File(downloadDictDir(context) + File.separator + fileName);
    }

    public static String assetDictDir(Context context) {
        File file = context.getExternalFilesDir("assetsDict");
        if (file == null) {
            return "";
        }
        return file.getAbsolutePath();
    }

    public static File downloadDictFileAt(Context context, int indexInArr) {
        return new File(downloadDictDir(context) + File.separator + indexInArr);
    }

    // Resolved inside the temporary dictionary directory.
    public static File tempDictFile(Context context, String fileName) {
        return new File(tempDictDir(context) + File.separator + fileName);
    }

    public static String downloadDictDir(Context context) {
        File file = context.getExternalFilesDir("downloadDict");
        if (file == null) {
            return "";
        }
        return file.getAbsolutePath();
    }

    public static File tempDictFileAt(Context context, int indexInArr) {
        return new File(tempDictDir(context) + File.separator + indexInArr);
    }

    /**
     * listFiles returns null when the path is not a readable directory, so callers must handle
     * null as well as an empty array.
     */
    public static File[] listDownloadDictFiles(Context context) {
        return new File(downloadDictDir(context)).listFiles();
    }

    public static File dictionaryJsonFile(Context context) {
        return new File(exDictDir(context) + File.separator + "dictionary.json");
    }

    public static String exDictDir(Context context) {
        return context.getFilesDir() + File.separator + "exDict";
    }

    /**
     * Unlike tempDictDir, this returns the File itself, which is null when storage is unavailable.
     */
    public static File tempDictExternalDir(Context context) {
        return context.getExternalFilesDir("tempDict");
    }

    public static String tempDictDir(Context context) {
        File file = context.getExternalFilesDir("tempDict");
        if (file == null) {
            return "";
        }
        return file.getAbsolutePath();
    }
}
