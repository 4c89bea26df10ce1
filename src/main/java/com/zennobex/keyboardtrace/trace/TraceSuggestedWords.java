/*
 * Holds one suggestion list for the trace log, each word with its score.
 */
package com.zennobex.keyboardtrace.trace;

import java.util.ArrayList;

/**
 * A suggestion list as the trace records it: the words with their scores, and the typed word.
 */
public class TraceSuggestedWords {
    public final ArrayList<SuggestedWordInfo> suggestedWordInfos;
    public final String typedWord;

    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public TraceSuggestedWords(ArrayList<SuggestedWordInfo> suggestedWordInfos, String typedWord) {
        this.suggestedWordInfos = suggestedWordInfos;
        this.typedWord = typedWord;
    }

    @Override
    public String toString() {
        // For the typed word helo and one word hello scored 90, this gives helo -> [hello:90]; a
        // null typed word prints null.
        return typedWord + " -> " + suggestedWordInfos;
    }

    public static class SuggestedWordInfo {
        public final String word;
        public final int score;
        public final ArrayList<Object> mSourceAndScoreList = new ArrayList<>();

        public SuggestedWordInfo(String word, int score) {
            this.word = word;
            this.score = score;
        }

        @Override
        public String toString() {
            return word + ":" + score;
        }
    }
}
