package com.zennobex.inputmethod.latin;

/** Callbacks of a suggestion request. */
public final class SuggestionsCallbacks {
    private SuggestionsCallbacks() {
    }

    /** Receives the suggestions once they are made. */
    public interface SuggestionsListener {
        void onSuggestions(SuggestedWords suggestedWords);
    }
}
