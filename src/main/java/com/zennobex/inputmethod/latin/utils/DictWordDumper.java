/*
 * Formats one dictionary word as text: a first line with its word, its bounds under the name
 * probability, and only the flags that are true, then a two-space-indented line per n-gram with
 * that entry's word, bounds and context.
 */
package com.zennobex.inputmethod.latin.utils;

import com.zennobex.inputmethod.latin.dictformat.DictWord;
import com.zennobex.inputmethod.latin.dictformat.NgramEntry;

/**
 * One line for the word and its flags, then one indented line for each n-gram.
 */
public final class DictWordDumper {
    private DictWordDumper() {
    }

    public static String dump(DictWord word) {
        StringBuilder sb = new StringBuilder("word=").append(word.word).append(",probability=").append(word.bounds);
        if (word.isBeginningOfSentence) sb.append(",beginning_of_sentence=true");
        if (word.isNotAWord) sb.append(",not_a_word=true");
        if (word.isPunctuation) sb.append(",punctuation=true");
        if (word.isPossiblyOffensive) sb.append(",possibly_offensive=true");
        sb.append('\n');
        // With no n-gram list the result is only the single word line, still ending in a newline.
        if (word.ngrams != null) {
            for (NgramEntry entry : word.ngrams) {
                sb.append("  ngram=").append(entry.key.word).append(",probability=").append(entry.key.bounds)
                        .append(",context=").append(entry.context).append('\n');
            }
        }
        return sb.toString();
    }
}
