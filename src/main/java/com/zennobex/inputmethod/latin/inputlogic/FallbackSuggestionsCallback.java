/*
 * Receives suggestion results and hands them to a SuggestionsSink, replacing a result that has at
 * most one entry with one built around the typed word.
 */
package com.zennobex.inputmethod.latin.inputlogic;

import com.zennobex.inputmethod.latin.SuggestedWords;
import com.zennobex.inputmethod.latin.SuggestionsCallbacks;
import com.zennobex.inputmethod.latin.utils.SuggestionsSink;

class FallbackSuggestionsCallback implements SuggestionsCallbacks.SuggestionsListener {

    final InputLogic inputLogic;
    final SuggestionsSink callback;

    FallbackSuggestionsCallback(InputLogic inputLogic, SuggestionsSink restartSuggestionsCallback) {
        this.inputLogic = inputLogic;
        this.callback = restartSuggestionsCallback;
    }

    @Override
    public void onSuggestions(SuggestedWords suggestedWords) {
        // Reads the typed word from the composer when the result arrives, not when the request was
        // made.
        final String typedWord = inputLogic.composer.getTypedWord();
        final SuggestedWords.SuggestedWordInfo typedWordInfo = new SuggestedWords.SuggestedWordInfo(typedWord, "",
                Integer.MAX_VALUE, -4, 0, null, -1, -1);
        // With at most one suggestion, fall back to the typed word if it is longer than one character.
        if (suggestedWords.size() <= 1 && typedWord.length() > 1) {
            // For example, one suggestion with typed word "hi" gives a list built from the
            // typed-word entry and InputLogic's current suggestedWords, while typed word "a"
            // passes the result through unchanged.
            callback.accept(InputLogic.buildSuggestedWords(typedWordInfo, inputLogic.suggestedWords));
        } else {
            callback.accept(suggestedWords);
        }
    }
}
