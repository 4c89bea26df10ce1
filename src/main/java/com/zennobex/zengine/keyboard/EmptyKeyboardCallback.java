/*
 * Implements SuggestionHost with no behaviour. Every void method does nothing, and every view or
 * holder getter returns null. isFullscreenMode() returns false and isSuggestionActive() returns
 * true. ZEngineKeyboardController installs one as its view callback in setupFields().
 */
package com.zennobex.zengine.keyboard;

import android.view.View;

import com.zennobex.keyboardview.keyboard.SuggestionHost;
import com.zennobex.keyboardview.keyboard.container.KeyboardMetricsHolder;
import com.zennobex.keyboardview.keyboard.container.KeyboardStateHolder;
import com.zennobex.keyboardview.keyboard.header.KeyboardHeader;
import com.zennobex.keyboardview.keyboard.header.KeyboardHeaderView;
import com.zennobex.keyboardview.suggestions.SuggestionStripView;

/**
 * No-op {@link SuggestionHost} used by the ZEngine keyboard.
 */
public class EmptyKeyboardCallback implements SuggestionHost {

    @Override
    public void onClose() {

    }

    @Override
    public void attachView(View suggestionStripView) {

    }

    @Override
    public void setSuggestionVisible(boolean hidden) {

    }

    @Override
    public KeyboardHeader createComposingView() {
        // Returns null like the other view and holder getters, so a caller needs its own null
        // check before using the result.
        return null;
    }

    @Override
    public void setSuggestionEnabled(boolean state) {

    }

    @Override
    public boolean isSuggestionActive() {
        // Reports suggestions as active even though getSuggestionStripView() gives no strip.
        return true;
    }

    @Override
    public SuggestionStripView getSuggestionStripView() {
        return null;
    }

    @Override
    public KeyboardHeaderView createCandidateView() {
        return null;
    }

    @Override
    public void hideSuggestions() {

    }

    @Override
    public boolean isFullscreenMode() {
        return false;
    }

    @Override
    public KeyboardStateHolder getStateHolder() {
        return null;
    }

    @Override
    public KeyboardMetricsHolder getMetricsHolder() {
        return null;
    }
}
