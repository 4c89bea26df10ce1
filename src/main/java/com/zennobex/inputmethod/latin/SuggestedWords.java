/*
 * Holds one ready-made suggestion list: the list is kept as given, and size, isEmpty, getWord and
 * getInfo read straight through to it, so index 0 is whatever entry the caller put first.
 * SuggestedWordInfo carries one word with its score and tags, and the typed word info is a
 * separate field that may also appear in the list.
 */
package com.zennobex.inputmethod.latin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The words offered in the suggestion strip, best first, with the word as typed.
 */
public class SuggestedWords {
    /**
     * One shared empty instance: its list is immutable and its typed word is null, so callers that
     * read typedWordInfo must allow null.
     */
    private static final SuggestedWords EMPTY = new SuggestedWords(Collections.emptyList(), null, false);

    public final SuggestedWordInfo typedWordInfo;
    private final List<SuggestedWordInfo> suggestions;
    private final boolean punctuationSuggestions;

    public SuggestedWords(List<SuggestedWordInfo> suggestions, SuggestedWordInfo typedWordInfo, boolean punctuationSuggestions) {
        this.suggestions = suggestions;
        this.typedWordInfo = typedWordInfo;
        this.punctuationSuggestions = punctuationSuggestions;
    }

    public static SuggestedWords getEmptyInstance() {
        return EMPTY;
    }

    public int size() {
        return suggestions.size();
    }

    public boolean isEmpty() {
        return suggestions.isEmpty();
    }

    public boolean isPunctuationSuggestions() {
        return punctuationSuggestions;
    }

    /**
     * The index must lie in 0 to size()-1; otherwise the list throws IndexOutOfBoundsException,
     * for example getWord(0) on the empty instance.
     */
    public String getWord(int index) {
        return suggestions.get(index).word;
    }

    public SuggestedWordInfo getInfo(int index) {
        return suggestions.get(index);
    }

    public static class SuggestedWordInfo {
        public final String word;
        public final String prevWordsContext;
        public final int score;
        public final int kind;
        public final int sourceType;
        public final Object sourceDictionary;
        public final int indexOfTouchPointOfSecondWord;
        public final int autoCommitFirstWordConfidence;
        /** Where the word came from and its score there, one "source:score" entry each. */
        public final ArrayList<String> sourceAndScoreList = new ArrayList<>();

        /**
         * Stores each argument as given, with no checks; each instance gets its own empty
         * sourceAndScoreList.
         */
        public SuggestedWordInfo(String word, String prevWordsContext, int score, int kind, int sourceType,
                Object sourceDictionary, int indexOfTouchPointOfSecondWord, int autoCommitFirstWordConfidence) {
            this.word = word;
            this.prevWordsContext = prevWordsContext;
            this.score = score;
            this.kind = kind;
            this.sourceType = sourceType;
            this.sourceDictionary = sourceDictionary;
            this.indexOfTouchPointOfSecondWord = indexOfTouchPointOfSecondWord;
            this.autoCommitFirstWordConfidence = autoCommitFirstWordConfidence;
        }

        public String getWord() {
            return word;
        }

        public int getScore() {
            return score;
        }
    }
}
