/*
 * Passes each suggestion result to InputLogic, reporting it with entrance 1 and then showing it,
 * so the report covers the same words that are shown.
 */
package com.zennobex.inputmethod.latin.inputlogic;

import com.zennobex.inputmethod.latin.SuggestedWords;
import com.zennobex.inputmethod.latin.SuggestionsCallbacks;

class CommitSuggestionsCallback implements SuggestionsCallbacks.SuggestionsListener {

    final InputLogic inputLogic;

    CommitSuggestionsCallback(InputLogic inputLogic) {
        this.inputLogic = inputLogic;
    }

    @Override
    public void onSuggestions(SuggestedWords suggestions) {
        inputLogic.reportSuggestCommit(suggestions, 1);
        inputLogic.showSuggestedWords(suggestions);
    }
}
