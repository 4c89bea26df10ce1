/*
 * Lists what the keyboard controller needs from its suggestion host: visibility switches, the
 * strip view to embed, container attachment, closing, fullscreen state, header and composing
 * views, and the state and metrics holders.
 */
package com.zennobex.keyboardview.keyboard;

import android.view.View;

import com.zennobex.keyboardview.keyboard.container.KeyboardMetricsHolder;
import com.zennobex.keyboardview.keyboard.container.KeyboardStateHolder;
import com.zennobex.keyboardview.keyboard.header.KeyboardHeader;
import com.zennobex.keyboardview.keyboard.header.KeyboardHeaderView;
import com.zennobex.keyboardview.suggestions.SuggestionStripView;

public interface SuggestionHost {

    void setSuggestionVisible(boolean visible);

    void hideSuggestions();

    KeyboardHeaderView createCandidateView();

    KeyboardHeader createComposingView();

    void setSuggestionEnabled(boolean enabled);

    /**
     * loadKeyboard reads this to decide the in-container and standalone layout flags.
     */
    boolean isSuggestionActive();

    void attachView(View view);

    SuggestionStripView getSuggestionStripView();

    void onClose();

    boolean isFullscreenMode();

    KeyboardStateHolder getStateHolder();

    KeyboardMetricsHolder getMetricsHolder();
}
