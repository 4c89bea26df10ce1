/*
 * Immutable input event passed between the composing classes. The type number selects what getText
 * returns. flags is a bit set: 1 marks raw input such as a dead key, 2 is set for physical keys
 * and read by hasExtraFlag, and 4 marks an event a stage has consumed. previous links events into
 * a chain that TextComposer takes in one by one. The private constructor requires a suggestion on
 * type 5 and rejects one on any other type.
 */
package com.zennobex.composing;

import android.view.KeyCharacterMap;

import com.zennobex.screen.DebugLog;
import com.zennobex.inputmethod.latin.SuggestedWords;
import com.zennobex.inputmethod.latin.text.CodePointUtils;

public class InputEvent {
    private final int type;
    private final int flags;

    public final InputEvent previous;
    public final int codePoint;
    public final int keyCode;
    public final int xPos;
    public final int yPos;
    public final CharSequence text;
    public final SuggestedWords.SuggestedWordInfo suggestion;

    private InputEvent(int type, CharSequence text, int codePoint, int keyCode, int xPos, int yPos,
                       SuggestedWords.SuggestedWordInfo suggestionInfo, int flags, InputEvent previous) {
        this.type = type;
        this.text = text;
        this.codePoint = codePoint;
        this.keyCode = keyCode;
        this.xPos = xPos;
        this.yPos = yPos;
        this.suggestion = suggestionInfo;
        this.flags = flags;
        this.previous = previous;

        if (5 == this.type) { // SUGGESTION_PICKED
            if (this.suggestion == null) {
                throw new RuntimeException("Wrong event: SUGGESTION_PICKED event must have a non-null SuggestedWordInfo");
            }
        } else if (this.suggestion != null) {
            throw new RuntimeException("Wrong event: only SUGGESTION_PICKED events may have a non-null SuggestedWordInfo");
        }
    }

    public static InputEvent createCursorMove(int ref) {
        return new InputEvent(7, null, -1, 0, ref, -1, null, 0, null);
    }

    public static InputEvent createKeyPress(int codePoint, int x, int y) {
        return new InputEvent(1, null, codePoint, 0, x, y, null, 0, null);
    }

    public static InputEvent createKeyPressWithFlags(int codePoint, int keyCode, int x, int y, boolean isPhysicalKey) {
        // A dead key (KeyCharacterMap.COMBINING_ACCENT) is raw input (flag 1): AccentComposer holds
        // its spacing accent until the next key.
        if (isDeadKey(codePoint)) {
            // Strips the flag bit to get the combining mark and swaps in its spacing accent,
            // keeping the mark itself when the table has none; a dead key for U+0301 yields code
            // point 0xb4.
            final int accent = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            return new InputEvent(1, null, AccentComposer.CharTables.COMBINING_TO_SPACING.get(accent, accent),
                    keyCode, x, y, null, 1 | (isPhysicalKey ? 2 : 0), null);
        }
        return new InputEvent(1, null, codePoint, keyCode, x, y, null, isPhysicalKey ? 2 : 0, null);
    }

    /** A key code of KeyCharacterMap.COMBINING_ACCENT and a combining accent; function keys are other negative codes. */
    public static boolean isDeadKey(int code) {
        return (code & KeyCharacterMap.COMBINING_ACCENT) != 0
                && Character.getType(code & KeyCharacterMap.COMBINING_ACCENT_MASK) == Character.NON_SPACING_MARK;
    }

    /**
     * Used for chain links; the coordinates are fixed at -4 rather than taken from a key.
     */
    public static InputEvent createChained(int codePoint, int keyCode, InputEvent chainPrevious, boolean isPhysicalKeyboard) {
        return new InputEvent(1, null, codePoint, keyCode, -4, -4, null, isPhysicalKeyboard ? 2 : 0, chainPrevious);
    }

    /**
     * Copies every field, previous included, and adds bit 4, so the copy's getText is empty while
     * the chain behind it is kept.
     */
    public static InputEvent copyAsConsumed(InputEvent event) {
        return new InputEvent(event.type, event.text, event.codePoint, event.keyCode, event.xPos, event.yPos, event.suggestion, event.flags | 4, event.previous);
    }

    /**
     * The code point is the word's first char, so the word must be non-empty or charAt throws.
     */
    public static InputEvent createSuggestionPicked(SuggestedWords.SuggestedWordInfo suggestionInfo) {
        return new InputEvent(5, suggestionInfo.word,
            suggestionInfo.word.charAt(0),
            0, -2, -2,
            suggestionInfo, 0, null);
    }

    public static InputEvent createSoftwareText(CharSequence text, int keyCode) {
        DebugLog.log("xthkb", "Event.createSoftwareTextEvent() text =" + text + ";keybCode="+ keyCode);
        return new InputEvent(6, text, -1, keyCode, -1, -1, null, 0, null);
    }

    public static InputEvent createPlainKey(int codePoint) {
        return new InputEvent(1, null, codePoint, 0, -1, -1, null, 0, null);
    }

    /**
     * Like createSuggestionPicked but with code point -1, so hasNoCodePoint is true.
     */
    public static InputEvent createSuggestionPickedNoCode(SuggestedWords.SuggestedWordInfo suggestion) {
        return new InputEvent(5, suggestion.word,
                -1,
                0, -2, -2,
                suggestion,
                0 /* flags */, null);
    }

    public CharSequence getText() {
        // Consumed events give no text whatever their type.
        if (isConsumed()) {
            return "";
        }

        switch(type) {
            case 1:
                // Type 1 renders its single code point.
                return CodePointUtils.codePointToString(codePoint);
            case 4:
            case 5:
            case 6:
                return text;
            case 0:
            case 2:
            case 3:
            case 7:
                return "";
        }

        throw new RuntimeException("Unknown event type: " + type);
    }

    public boolean isConsumed() {
        return (flags & 4) != 0;
    }

    public boolean isRawInput() {
        return (flags & 1) != 0;
    }

    public boolean hasNoCodePoint() {
        return -1 == codePoint;
    }

    public boolean isTextEvent() {
        return 4 == type;
    }

    public boolean hasExtraFlag() {
        return (flags & 2) != 0;
    }

    public boolean isSuggestionEvent() {
        return 5 == type;
    }
}
