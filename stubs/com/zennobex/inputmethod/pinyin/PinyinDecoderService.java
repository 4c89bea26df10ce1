// Stand-in for the native pinyin decoder (not to be had): it opens no dictionary and finds no candidates.
package com.zennobex.inputmethod.pinyin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PinyinDecoderService {
    private final File dictFile;
    private final File userDictFile;

    public PinyinDecoderService(File dictFile, File userDictFile) {
        this.dictFile = dictFile;
        this.userDictFile = userDictFile;
    }

    public int getSize() {
        return 0;
    }

    public int getWordFrequency(int index) {
        return 0;
    }

    public int chooseCandidate(int id, boolean append, boolean fixedPaging) {
        return 0;
    }

    public int lookupCount(String src) {
        return 0;
    }

    /** Nothing is imported. */
    public int importBytes(byte[] data, int byteCount) {
        return 0;
    }

    public String getComposition(boolean appendLast) {
        return "";
    }

    public List<String> getCandidates(int starting, int count) {
        return new ArrayList<>();
    }

    public List<String> getCandidatesRange(int starting, int count, int id) {
        return new ArrayList<>();
    }

    public int getPredictionCount(boolean append) {
        return 0;
    }

    public String getCandidateText(int id) {
        return "";
    }

    public int[] getSpellingIds() {
        return new int[0];
    }

    public void reset() {
    }
}
