package com.zennobex.dictionary;

/**
 * Told of the dictionary catalogue's changes and of failed updates (code 100: the server's reply
 * held no items or a file did not check out; 101: the server or a file could not be reached).
 */
public interface DictionaryListener {
    void onDownloadFailed(int status);

    void onDataChanged();
}
