/*
 * Replaces the detector directory with the contents of the downloaded archive: it deletes the
 * directory, unzips the temporary file into it and logs whether unzipping succeeded. The received
 * value is not used.
 */
package com.zennobex.function.langdetect;

import com.zennobex.screen.DebugLog;
import com.zennobex.screen.FileUtils;

import java.io.File;

import io.reactivex.functions.Consumer;

final class UnzipLogConsumer<T> implements Consumer<String> {
    final LangDetector owner;

    UnzipLogConsumer(LangDetector owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(String t) {
        File destFolder = LangDetector.getDetectorDir(owner);
        // Removing the old directory first keeps files from an earlier archive out of the new set.
        FileUtils.delete(destFolder);
        String zipPath = null;
        String destPath = null;
        File fileZip = LangDetector.getTempDetectorFile(owner);
        // A missing file object leaves zipPath null, which is passed to unzip as is.
        if (fileZip != null) {
            zipPath = fileZip.getAbsolutePath();
        }

        // The directory is asked for again after the delete, and its path is taken the same way.
        destFolder = LangDetector.getDetectorDir(owner);
        if (destFolder != null) {
            destPath = destFolder.getAbsolutePath();
        }

        // Success means unzip returned a positive value; zero or a negative value logs false, and
        // nothing else reacts to the outcome.
        final boolean result = FileUtils.unzip(zipPath, destPath) > 0;
        DebugLog.log("xthdet", "unzxFile() result = " + result);
    }
}
