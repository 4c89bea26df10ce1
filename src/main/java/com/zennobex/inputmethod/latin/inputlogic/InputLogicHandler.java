package com.zennobex.inputmethod.latin.inputlogic;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.zennobex.agent.EditorCallback;
import com.zennobex.agent.InputEventListener;
import com.zennobex.screen.DebugLog;
import com.zennobex.inputmethod.latin.SuggestedWords;
import com.zennobex.inputmethod.latin.SuggestionsCallbacks;
import com.zennobex.inputmethod.latin.event.KeyboardEvent;
import com.zennobex.keyboardtrace.KeyboardTrace;
import com.zennobex.keyboardtrace.trace.TraceSuggestedWords;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests suggestions on a background handler thread and tracks whether batch input is enabled.
 */
public class InputLogicHandler implements Handler.Callback {
    /**
     * Guards batchInputEnabled in updateBatchInput, enableBatchInput and disableBatchInput.
     */
    private final Object lock = new Object();

    private final Handler handler;

    private final InputEventListener suggestions;
    private final EditorCallback keyboard;
    private final InputLogic inputLogic;

    /**
     * Shared instance that starts no thread and ignores every call.
     */
    static final InputLogicHandler NO_OP = new NullInputLogicHandler();

    /**
     * Creates an instance without a handler thread or receivers.
     */
    InputLogicHandler() {
        // Everything stays null. Only a subclass that overrides every method using these fields
        // can be built this way.
        handler = null;
        suggestions = null;
        keyboard = null;
        inputLogic = null;
    }

    /**
     * Creates a new instance of the input logic handler.
     * @param suggestions the suggestions receiver.
     * @param keyboard the keyboard receiver.
     * @param inputLogic the input logic.
     */
    InputLogicHandler(final InputEventListener suggestions, final EditorCallback keyboard, final InputLogic inputLogic) {
        // Each instance starts its own looper thread, and suggestion lookups run there instead of
        // on the caller's thread.
        final HandlerThread handlerThread = new HandlerThread(InputLogicHandler.class.getSimpleName());
        handlerThread.start();
        // Passing this as the callback makes handleMessage run on that thread.
        handler = new Handler(handlerThread.getLooper(), this);
        this.suggestions = suggestions;
        this.keyboard = keyboard;
        this.inputLogic = inputLogic;
    }

    /**
     * Collects up to three non-empty words from index 1 on, so index 0 is never included. For
     * example, ["hello","hell","","help","held","helm"] yields hell, help, held.
     */
    final void logGestureSuggestions(final SuggestedWords scoredSuggestedWords) {
        int DEBUG_SUGGESTIONS_NUM_LIMIT = 3;
        List<String> suggestions = new ArrayList<>();
        for (int i = 1, logged = 0; i < scoredSuggestedWords.size()
                && logged < DEBUG_SUGGESTIONS_NUM_LIMIT; ++i) {
            final String word = scoredSuggestedWords.getWord(i);
            if (!TextUtils.isEmpty(word)) {
                suggestions.add(word);
                ++logged;
            }
        }
        KeyboardTrace.onGestureExit(suggestions);
    }

    /**
     * Common method called upon suggestions being updated.
     * @param suggestedWords the updated suggestions.
     * @param dismissGestureFloatingPreviewText true for the tail of a batch input; also disables batch input.
     */
    private void commitSuggestions(final SuggestedWords suggestedWords, final boolean dismissGestureFloatingPreviewText) {
        // An empty result falls back to inputLogic's previous suggestions, so the shown list is
        // not blanked.
        final SuggestedWords shownWords = suggestedWords.isEmpty() ? inputLogic.suggestedWords : suggestedWords;
        // Show the suggestions
        suggestions.onSuggestionsUpdated(shownWords, dismissGestureFloatingPreviewText);
        // A tail ends the gesture, and later batch updates are dropped until enableBatchInput
        // runs.
        if (dismissGestureFloatingPreviewText) {
            disableBatchInput();
            suggestions.onSuggestionsPicked(shownWords);
        }
    }

    private void updateBatchInput(final KeyboardEvent keyboardEvent, int batchSequenceNumber,
                                    final boolean dismissGestureFloatingPreviewText) {
        DebugLog.log("xthkb","InputLogicHandler.updateBatchInput()");
        // Checking the flag and posting under one lock means a request is queued only while batch
        // input is enabled at that moment.
        synchronized (lock) {
            if (!batchInputEnabled) {
                return;
            }
            inputLogic.composer.setBatchInput(keyboardEvent);
            // Input style 3 is used for the tail and 2 for intermediate updates.
            getSuggestedWords(dismissGestureFloatingPreviewText ? 3 : 2,
                    batchSequenceNumber, new SuggestionsCallbacks.SuggestionsListener() {
                        @Override
                        public void onSuggestions(final SuggestedWords suggestedWords) {
                            // Logs to the trace first, then reports, then shows and possibly
                            // closes the gesture.
                            logGestureSuggestions(suggestedWords);
                            reportSuggestCommit(suggestedWords, 1);
                            commitSuggestions(suggestedWords, dismissGestureFloatingPreviewText);
                        }
                    });
        }
    }

    /* Posts a request for suggestions to the handler thread. */
    public void getSuggestedWords(final int inputStyle, final int sequenceNumber,
                                  final SuggestionsCallbacks.SuggestionsListener suggestionsListener) {
        DebugLog.log("xthkb","InputLogicHandler.getSuggestedWords() inputStyle = " + inputStyle);
        // arg1 carries the input style, arg2 the sequence number and obj the listener.
        // handleMessage unpacks the same slots.
        handler.obtainMessage(MSG_GET_SUGGESTED_WORDS, inputStyle, sequenceNumber,
                suggestionsListener).sendToTarget();
    }

    /* Reports the given suggestions to the keyboard trace with the given entrance. */
    public void reportSuggestCommit(final SuggestedWords suggestedWords, final int entrance) {
        // Returns quietly when there are no suggestions or no typed-word info.
        if (null == suggestedWords || null == suggestedWords.typedWordInfo) {
            return;
        }

        ArrayList<TraceSuggestedWords.SuggestedWordInfo> suggestedWordInfos = new ArrayList<>();
        TraceSuggestedWords.SuggestedWordInfo wordInfo;
        SuggestedWords.SuggestedWordInfo srcSuggestedWordInfo;
        for (int i = 0; i < suggestedWords.size(); i++) {
            srcSuggestedWordInfo = suggestedWords.getInfo(i);
            wordInfo = new TraceSuggestedWords.SuggestedWordInfo(srcSuggestedWordInfo.getWord(), srcSuggestedWordInfo.getScore());
            // Copies each word's source and score entries into the trace entry.
            wordInfo.mSourceAndScoreList.addAll(srcSuggestedWordInfo.sourceAndScoreList);
            suggestedWordInfos.add(wordInfo);
        }
        // The typed word goes to the trace separately, alongside the suggestion list.
        TraceSuggestedWords traceSuggestedWords = new TraceSuggestedWords(suggestedWordInfos, suggestedWords.typedWordInfo.word);
        KeyboardTrace.onSuggestCommitEntrance(traceSuggestedWords, entrance);
    }

    // Whether batch input updates are currently processed.
    private boolean batchInputEnabled;

    /**
     * Notifies the receiver of an update of a batch input.
     * @param keyboardEvent the pointer coordinates.
     * @param batchSequenceNumber the sequence number found in the suggestions updates
     */
    public void startBatchInput(final KeyboardEvent keyboardEvent, final int batchSequenceNumber) {
        updateBatchInput(keyboardEvent, batchSequenceNumber, false);
    }

    public boolean isBatchInputEnabled() {return batchInputEnabled;}

    /**
     * Notifies the receiver to disable the batch input.
     */
    public void disableBatchInput() {
        synchronized (lock) {
            batchInputEnabled = false;
        }
    }

    /**
     * Notifies the receiver of the tail of a batch input.
     *
     * @param keyboardEvent the data of the tail of the batch stroke.
     * @param batchSequenceNumber the sequence number found in the suggestions updates
     */
    public void updateTailBatchInput(final KeyboardEvent keyboardEvent, final int batchSequenceNumber) {
        DebugLog.log("xthkb","InputLogicHandler.updateTailBatchInput()");
        updateBatchInput(keyboardEvent, batchSequenceNumber, true);
    }

    /*
     * Makes {@link #isBatchInputEnabled()} return true.
     */
    public void enableBatchInput() {
        synchronized (lock) {
            batchInputEnabled = true;
        }
    }

    private static final int MSG_GET_SUGGESTED_WORDS = 1;

    /**
     * Removes all pending messages from the handler.
     */
    public void cancelPendingMessages() {
        // A null token removes every pending message, so queued requests are dropped and their
        // listeners never called.
        handler.removeCallbacksAndMessages(null);
    }

    /** Ends the handler thread; pending requests are dropped. */
    public void destroy() {
        handler.getLooper().quit();
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case MSG_GET_SUGGESTED_WORDS:
                // Runs on the handler thread, and the shift state is read when the message is
                // processed, not when it was posted.
                inputLogic.getSuggestedWords(null /* settingsValuesToSet */,
                        keyboard.getKeyboardShiftState() /* keyboardShiftState */,
                        msg.arg1 /* inputStyle */, msg.arg2 /* sequenceNumber */,
                        (SuggestionsCallbacks.SuggestionsListener) msg.obj);
                break;
        }
        // Returns true for every message, including unknown ones, so none is passed on.
        return true;
    }
}
