package com.zennobex.inputmethod.latin;

import com.zennobex.dictionary.BinaryDictionary;

import java.io.File;
import java.io.IOException;

/**
 * Holds the binary dictionary of one file for DictionaryLoadTask and DictionaryMaintenanceTask:
 * makes it anew, loads it and checks it.
 */
class DictionaryHolder {
    /** The format version this holder writes; FileHeader reads 403 and later with the body at offset 0. */
    static final int FORMAT_VERSION = 403;

    private final File dictFile;
    private BinaryDictionary binaryDictionary;
    private boolean needsToRecreate;

    DictionaryHolder(File dictFile) {
        this.dictFile = dictFile;
    }

    static boolean matchesExpectedBinaryDictFormatVersionForThisType(int formatVersion) {
        return formatVersion == FORMAT_VERSION;
    }

    synchronized boolean isNeededToRecreate() {
        return needsToRecreate;
    }

    synchronized void clearNeedsToRecreate() {
        needsToRecreate = false;
    }

    synchronized BinaryDictionary getBinaryDictionary() {
        return binaryDictionary;
    }

    /** Replaces the file with an empty dictionary and loads it; a failed write leaves none loaded. */
    synchronized void createNewDictionaryLocked() {
        binaryDictionary = null;
        try {
            BinaryDictionary.createEmptyDictFile(dictFile, FORMAT_VERSION);
        } catch (IOException e) {
            needsToRecreate = true;
            return;
        }
        loadBinaryDictionaryLocked();
    }

    synchronized void loadBinaryDictionaryLocked() {
        binaryDictionary = new BinaryDictionary(dictFile);
    }

    synchronized boolean isValidDictionaryLocked() {
        return binaryDictionary != null && binaryDictionary.isValidDictionary();
    }
}
