/*
 * Runnable that writes a holder's loaded binary dictionary to storage, or does nothing when none
 * is loaded.
 */
package com.zennobex.inputmethod.latin;

import com.zennobex.dictionary.BinaryDictionary;

class DictionaryMaintenanceTask implements Runnable {
    final DictionaryHolder mDictionary;

    DictionaryMaintenanceTask(DictionaryHolder dictionary) {
        this.mDictionary = dictionary;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Read once into a local, so the null check and the flush act on the same instance.
        BinaryDictionary binaryDictionary = this.mDictionary.getBinaryDictionary();
        if (binaryDictionary != null) {
            // Flush with garbage collection when it is needed, otherwise a plain flush.
            if (binaryDictionary.needsToRunGC(false)) {
                binaryDictionary.flushWithGC();
            } else {
                binaryDictionary.flush();
            }
        }
    }
}
