/*
 * Declares callbacks that report input start, editor start, option, composing and state changes,
 * plus three suggestion stages (ready, updated and picked), each carrying a SuggestedWords.
 */
package com.zennobex.agent;

import android.view.inputmethod.EditorInfo;

import com.zennobex.inputmethod.latin.SuggestedWords;

public interface InputEventListener {
    void onInputStart();

    boolean isActive();

    void onStartInput(EditorInfo editorInfo, boolean restarting);

    void onOptionChanged(int option);

    void onSuggestionsReady(SuggestedWords suggestedWords);

    void onSuggestionsUpdated(SuggestedWords suggestedWords, boolean flag);

    void onComposingToggled(boolean enabled);

    void onStateChanged(boolean enabled, int value);

    void onSuggestionsPicked(SuggestedWords suggestedWords);
}
