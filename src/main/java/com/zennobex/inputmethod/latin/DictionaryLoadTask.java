/*
 * Runnable that brings a holder's binary dictionary into a usable state: it rebuilds it when the
 * file is missing or a rebuild is flagged, and otherwise loads it if none is held yet. A freshly
 * loaded dictionary is rebuilt when it fails validation or its format version is not the one
 * expected. The shared in-progress flag is reset in a finally block, so it drops to false even if
 * a step throws.
 */
package com.zennobex.inputmethod.latin;

import com.zennobex.dictionary.BinaryDictionary;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

class DictionaryLoadTask implements Runnable {
    final DictionaryHolder mDictionary;
    final File mDictionaryFile;
    /**
     * Shared flag that run() sets to false on exit, whatever the outcome.
     */
    final AtomicBoolean mInProgress;

    DictionaryLoadTask(DictionaryHolder dictionary, File fileDictionary, AtomicBoolean inProgress) {
        this.mDictionary = dictionary;
        this.mDictionaryFile = fileDictionary;
        this.mInProgress = inProgress;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (!this.mDictionaryFile.exists() || this.mDictionary.isNeededToRecreate()) {
                this.mDictionary.createNewDictionaryLocked();
            } else if (this.mDictionary.getBinaryDictionary() == null) {
                this.mDictionary.loadBinaryDictionaryLocked();
                BinaryDictionary binaryDictionary = this.mDictionary.getBinaryDictionary();
                // If loading yields no dictionary, neither check runs and nothing is rebuilt.
                if (binaryDictionary != null && (!this.mDictionary.isValidDictionaryLocked() || !DictionaryHolder.matchesExpectedBinaryDictFormatVersionForThisType(binaryDictionary.getFormatVersion()))) {
                    this.mDictionary.createNewDictionaryLocked();
                }
            }
            // Reached only when no step threw, unlike the reset below.
            this.mDictionary.clearNeedsToRecreate();
        } finally {
            this.mInProgress.set(false);
        }
    }
}
