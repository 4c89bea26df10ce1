package com.zennobex.inputmethod.latin.utils;

import com.zennobex.inputmethod.latin.SuggestedWords;

/** Takes a list of suggestions on. */
public interface SuggestionsSink {
    void accept(SuggestedWords suggestedWords);
}
