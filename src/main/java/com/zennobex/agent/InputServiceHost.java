/*
 * Declares what a host input service provides: event handling, the InputMethodService itself, code
 * mapping, flag updates and notifications for keyboard show and hide, window hide and ready
 * suggestions.
 */
package com.zennobex.agent;

import android.inputmethodservice.InputMethodService;

import com.zennobex.composing.EventContext;
import com.zennobex.inputmethod.latin.SuggestedWords;

public interface InputServiceHost {
    void handleEvent(EventContext eventContext);

    InputMethodService getInputService();

    int[] mapCodes(int[] codes);

    void onKeyboardHidden();

    void onKeyboardShown();

    void onSuggestionsReady(SuggestedWords suggestedWords);

    void onWindowHidden();

    void updateFlags(boolean primary, boolean secondary);
}
