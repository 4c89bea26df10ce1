/*
 * Dictionary entry built from raw code-point arrays: the word text, a Bounds made from four
 * integers whose probability field drives ordering, a set of flags, and optional n-gram entries,
 * each pairing a key word with its context. The constructor turns code points into strings via
 * CodePointUtils and assembles the n-gram list. Ordering sorts by descending probability, then by
 * word. Equality and hashing cover the word, bounds, n-grams and flags, and both ignore
 * isPossiblyOffensive.
 */
package com.zennobex.inputmethod.latin.dictformat;

import com.zennobex.inputmethod.latin.NgramContext;
import com.zennobex.inputmethod.latin.utils.DictWordDumper;
import com.zennobex.inputmethod.latin.text.CodePointUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class DictWord implements Comparable<DictWord> {
    public final Bounds bounds;
    public final boolean isBeginningOfSentence;
    public final boolean isNotAWord;
    public final boolean isPunctuation;
    public final boolean isPossiblyOffensive;
    public final ArrayList<NgramEntry> ngrams;
    public final String word;
    private int cachedHash = 0;

    /**
     * words, ngrams, contexts and containsExactMatches are parallel lists read for each i below
     * words.size(); each contexts[i] row needs a matching flag in containsExactMatches[i], and
     * every bounds array needs at least four entries.
     */
    public DictWord(int[] word, boolean isBeginningOfSentence, boolean isNotAWord, boolean isPunctuation, boolean isPossiblyOffensive,
            int[] bounds, ArrayList<int[][]> contexts, ArrayList<boolean[]> containsExactMatches, ArrayList<int[]> words, ArrayList<int[]> ngrams)
    {
        this.word = CodePointUtils.fromCodePoints(word);
        this.bounds = createBounds(bounds);
        ArrayList<NgramEntry> result = new ArrayList<>();
        this.isPossiblyOffensive = isPossiblyOffensive;
        this.isBeginningOfSentence = isBeginningOfSentence;
        this.isNotAWord = isNotAWord;
        this.isPunctuation = isPunctuation;
        int count = words.size();
        for (int i = 0; i < count; i++) {
            String frequencyWord = CodePointUtils.fromCodePoints(words.get(i));
            NgramKey ngramKey = new NgramKey(frequencyWord, createBounds(ngrams.get(i)));
            int[][] ngramContexts = contexts.get(i);
            boolean[] ngramExactMatches = containsExactMatches.get(i);
            NgramContext.NgramElement[] ngramElements = new NgramContext.NgramElement[ngramContexts.length];
            for (int j = 0; j < ngramContexts.length; j++) {
                // A set flag stands for the shared EXACT_MATCH element, and the code points in
                // that context slot are not read.
                if (ngramExactMatches[j]) {
                    ngramElements[j] = NgramContext.NgramElement.EXACT_MATCH;
                } else {
                    ngramElements[j] = new NgramContext.NgramElement(CodePointUtils.fromCodePoints(ngramContexts[j]));
                }
            }
            result.add(new NgramEntry(ngramKey, new NgramContext(ngramElements)));
        }
        // No n-grams gives null rather than an empty list; listsEqual and the hash both accept
        // that.
        this.ngrams = result.isEmpty() ? null : result;
    }

    private static  Bounds createBounds(int[] bounds) {
        return new Bounds(bounds[0], bounds[1], bounds[2], bounds[3]);
    }

    private static  <T> boolean listsEqual(ArrayList<T> first, ArrayList<T> second) {
        if (first == null) {
            return second == null;
        } else {
            return first.equals(second);
        }
    }

    /**
     * isPunctuation is left out even though equals checks it; equal words still hash alike, and
     * words that differ only in isPunctuation share a hash.
     */
    private static int computeHash(DictWord word) {
        return Arrays.hashCode(new Object[]{word.word, word.bounds, word.ngrams, Boolean.valueOf(word.isBeginningOfSentence), Boolean.valueOf(word.isNotAWord)});
    }

    /**
     * Higher probability sorts first: 200 against 100 returns -1. Equal probabilities fall back to
     * the words' String order.
     */
    public int compareTo(DictWord other) {
        if (getProbability() < other.getProbability()) {
            return 1;
        }
        if (getProbability() > other.getProbability()) {
            return -1;
        }
        return this.word.compareTo(other.word);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DictWord)) {
            return false;
        }
        DictWord otherWord = (DictWord)other;
        return !(!this.bounds.equals(otherWord.bounds)
                || !this.word.equals(otherWord.word)
                || !listsEqual(this.ngrams, otherWord.ngrams)
                || this.isBeginningOfSentence != otherWord.isBeginningOfSentence
                || this.isNotAWord != otherWord.isNotAWord
                || this.isPunctuation != otherWord.isPunctuation)
                ;
    }

    public  int getProbability() {
        return this.bounds.probability;
    }

    public int hashCode() {
        // Zero marks the hash as not yet computed, so a word whose hash really is 0 recomputes it
        // on every call; the cached value holds only while the fields it reads stay unchanged.
        if (cachedHash == 0) {
            cachedHash = computeHash(this);
        }
        return cachedHash;
    }

    public   String toString() {
        return DictWordDumper.dump(this);
    }
}
