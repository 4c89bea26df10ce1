/*
 * Stores the word captured at construction and then runs language detection again, ignoring the
 * value it receives.
 */
package com.zennobex.function.langdetect;

import io.reactivex.functions.Consumer;

final class WordSaveConsumer<T> implements Consumer<String> {
    final LangDetector owner;
    final String word;

    WordSaveConsumer(LangDetector owner, String word) {
        this.owner = owner;
        this.word = word;
    }

    @Override
    public final void accept(String t) {
        // Saving comes first so the detection that follows can see the new word.
        LangDetector.saveWords(owner,word);
        LangDetector.detectLang(owner);
    }
}
