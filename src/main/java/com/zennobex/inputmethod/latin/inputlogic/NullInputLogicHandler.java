/*
 * Supplies a do-nothing InputLogicHandler built through the no-argument constructor, which leaves
 * the handler and receivers null. The overridden methods have empty bodies, so they never reach
 * those nulls.
 */
package com.zennobex.inputmethod.latin.inputlogic;

import android.os.Message;

import com.zennobex.inputmethod.latin.SuggestionsCallbacks;
import com.zennobex.inputmethod.latin.event.KeyboardEvent;

/**
 * An input logic handler that does nothing.
 */
final class NullInputLogicHandler extends InputLogicHandler {
    NullInputLogicHandler() {
        super();
    }

    @Override
    public void getSuggestedWords(int inputStyle, int sequenceNumber,
                                  SuggestionsCallbacks.SuggestionsListener suggestionsListener) {}

    @Override
    public void startBatchInput(KeyboardEvent keyboardEvent, int batchSequenceNumber) {}

    @Override
    public void disableBatchInput() {}

    @Override
    public void updateTailBatchInput(KeyboardEvent keyboardEvent, int batchSequenceNumber) {}

    /**
     * Because enabling is also empty, isBatchInputEnabled always returns false here.
     */
    @Override
    public void enableBatchInput() {}

    @Override
    public void cancelPendingMessages() {}

    @Override
    public void destroy() {}

    /**
     * Returning true marks any message as handled.
     */
    @Override
    public boolean handleMessage(final Message msg) { return true; }
}
