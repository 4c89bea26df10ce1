/*
 * Builds the word being typed from input events. process runs an event through the stages in
 * order, stopping at the first that consumes it. The caller then passes the result to
 * consumeEvent, which appends its text to composingBuffer. displayText holds what the stages still
 * keep pending and is rebuilt after each step, so getFullText shows committed plus pending text. A
 * vi_TELEX buffer is filled only while that mode is on, and clearAll empties every buffer and
 * resets the stages.
 */
package com.zennobex.composing;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zennobex.inputmethod.latin.converter.ConverterHelper;
import com.zennobex.inputmethod.latin.text.CodePointUtils;
import com.zennobex.keyboardtrace.KeyboardTrace;
import com.zennobex.mode.InputModeManager;

import com.zennobex.inputmethod.latin.event.KeyboardEvent;

import java.util.ArrayList;
import java.util.HashMap;

public class TextComposer {
    /**
     * Text already taken in from events, seeded with initialText.
     */
    private StringBuilder composingBuffer;
    private SpannableStringBuilder displayText;
    private HashMap<String, StringBuilder> namedBuffers = new HashMap<>();
    private final ArrayList<ComposingStage> stages = new ArrayList<>();
    private KeyboardEvent batchInput;

    /** Keeps the pointer data of the batch input in progress. */
    public void setBatchInput(KeyboardEvent batchInput) {
        this.batchInput = batchInput;
    }

    public KeyboardEvent getBatchInput() {
        return batchInput;
    }

    public TextComposer(String initialText) {
        stages.add(new AccentComposer());

        this.composingBuffer = new StringBuilder(initialText);
        this.displayText = new SpannableStringBuilder();

        namedBuffers.clear();
    }

    private void rebuildDisplayText() {
        displayText.clear();

        // Stages are read last to first, so a later stage's pending text is placed before an
        // earlier one's.
        for (int i = stages.size() - 1; i >= 0; --i) {
            final ComposingStage stage = stages.get(i);
            displayText.append(stage.getText());
        }
    }

    public InputEvent process(ArrayList<InputEvent> prevEvents, InputEvent event) {
        // Stages get a copy, so changes they make to the list don't reach the caller's list.
        final ArrayList<InputEvent> events = new ArrayList<>(prevEvents);

        for (ComposingStage stage : stages) {
            event = stage.process(events, event);
            // Later stages never see a consumed event; the consumed copy is still returned.
            if (event.isConsumed()) {
                break;
            }
        }

        rebuildDisplayText();

        return event;
    }

    public CharSequence getFullText() {
        final SpannableStringBuilder result = new SpannableStringBuilder(composingBuffer);
        result.append(displayText);
        return result;
    }

    /** The word being composed, as getFullText shows it. */
    public String getTypedWord() {
        return getFullText().toString();
    }

    public CharSequence getNamedText(String bufferName) {
        if (namedBuffers == null) {
            return "";
        }
        final StringBuilder buffer = namedBuffers.get(bufferName);
        if (buffer == null) {
            return "";
        }

        final SpannableStringBuilder result = new SpannableStringBuilder(buffer);
        result.append(displayText);
        return result;
    }

    /** Takes in the text of event and of the events chained to it; a consumed event adds nothing. */
    public void consumeEvent(InputEvent event) {
        if (event != null && !event.isConsumed()) {
            // -5 is the delete key code
            if (-5 == event.keyCode) {
                // Removes one whole code point, two chars for a surrogate pair; an empty buffer is
                // left alone.
                final int originTextLen = composingBuffer.length();
                if (originTextLen > 0) {
                    final int codePoint = composingBuffer.codePointBefore(originTextLen);
                    KeyboardTrace.onDeleteExit(CodePointUtils.charsToString(Character.toChars(codePoint)));

                    final int newLastPos = originTextLen - Character.charCount(codePoint);
                    composingBuffer.delete(newLastPos, originTextLen);
                }
            } else {
                final CharSequence text = event.getText();
                KeyboardTrace.onKeyExit(text.toString());
                // Conversion takes only the event's code point, not its text.
                if (InputModeManager.getInstance().isConversionEnabled()) {
                    ConverterHelper.companion.appendConvertedChar(event.codePoint, composingBuffer);
                } else {
                    if (!TextUtils.isEmpty(text)) {
                        composingBuffer.append(text);
                    }
                }

                if (InputModeManager.getInstance().isViTelexEnabled()) {
                    // Created on first use and fed the same code point.
                    if (!namedBuffers.containsKey("vi_TELEX")) {
                        namedBuffers.put("vi_TELEX", new StringBuilder());
                    }
                    StringBuilder t = namedBuffers.get("vi_TELEX");
                    ConverterHelper.companion.appendConvertedChar(event.codePoint, t);
                }
            }
        }

        // Runs on every call, including each recursive step and null or consumed events. The
        // previous link is followed even when this event was consumed.
        rebuildDisplayText();
        // A composed chain links its events, first code point first, through previous.
        if (event != null && event.previous != null) {
            consumeEvent(event.previous);
        }
    }

    public void clearAll() {
        composingBuffer.setLength(0);
        namedBuffers.clear();
        displayText.clear();

        for (ComposingStage stage : stages) {
            stage.reset();
        }
    }
}
