package com.zennobex.ui.suggestion;

import com.zennobex.inputmethod.latin.SuggestedWords;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands every list of suggestions the keyboard shows on to the parts that registered for it. */
public final class SuggestionDispatcher {
    /** Receives each list of suggestions. */
    public interface Receiver {
        void onSuggestions(SuggestedWords suggestedWords);
    }

    private static final SuggestionDispatcher INSTANCE = new SuggestionDispatcher();
    private final CopyOnWriteArrayList<Receiver> receivers = new CopyOnWriteArrayList<>();

    public static SuggestionDispatcher getInstance() {
        return INSTANCE;
    }

    public void addReceiver(Receiver receiver) {
        receivers.add(receiver);
    }

    public void removeReceiver(Receiver receiver) {
        receivers.remove(receiver);
    }

    public void dispatch(SuggestedWords suggestedWords) {
        for (Receiver receiver : receivers) {
            receiver.onSuggestions(suggestedWords);
        }
    }
}
