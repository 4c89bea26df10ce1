/*
 * Composes dead-key accents with the next key, as one composing stage. A dead key arrives as raw
 * input carrying a spacing accent. process keeps that accent in buffer and returns a consumed
 * copy, so nothing is added yet. The next ordinary key is joined with the buffered accents through
 * CharTables and NFC normalization. processSequence then turns the result into a chain of events,
 * and the buffer is emptied.
 */
package com.zennobex.composing;

import android.text.TextUtils;
import android.util.SparseIntArray;

import java.text.Normalizer;
import java.util.ArrayList;

public class AccentComposer implements ComposingStage {
    /**
     * Two-way tables between combining marks and spacing accents, plus explicit pairs for letters
     * that normalization cannot build. SparseIntArray.get returns 0 for a missing key unless a
     * default is given.
     */
    final static class CharTables {
        /**
         * The buffered accent goes in the high 16 bits and the typed letter in the low 16, so both
         * must be BMP code points; overlay 0x2d then 'L' 0x4c gives key 0x2d004c and Ł. Returns
         * '\0' when no pair exists.
         */
        public static char getComposed(int first, int second) {
            return (char) COMPOSED_PAIRS.get((first << 16) | second, 0);
        }

        static final SparseIntArray COMBINING_TO_SPACING = new SparseIntArray();
        static final SparseIntArray SPACING_TO_COMBINING = new SparseIntArray();
        private static final SparseIntArray COMPOSED_PAIRS;

        private static void addMapping(int combining, int spacing) {
            COMBINING_TO_SPACING.append(combining, spacing);
            SPACING_TO_COMBINING.append(spacing, combining);
        }

        private static void addComposed(int combining, int base, int composed) {
            COMPOSED_PAIRS.put((combining << 16) | base, composed);
        }

        static {
            addMapping(0x300, 0x2cb); // grave
            addMapping(0x301, 0xb4); // acute
            addMapping(0x302, 0x2c6); // circumflex
            addMapping(0x303, 0x2dc); // tilde
            addMapping(0x304, 0xaf); // macron
            addMapping(0x306, 0x2d8); // breve
            addMapping(0x307, 0x2d9); // dot above
            addMapping(0x308, 0xa8); // diaeresis
            addMapping(0x309, 0x2c0); // hook above
            addMapping(0x30a, 0x2da); // ring above
            addMapping(0x30b, 0x2dd); // double acute
            addMapping(0x30c, 0x2c7); // hacek
            addMapping(0x30d, 0x2c8); // vertical line above
            addMapping(0x312, 0x2bb); // turned comma above
            addMapping(0x313, 0x1fbd); // comma above
            addMapping(0x314, 0x2bd); // reversed comma above
            addMapping(0x315, 0x2bc); // comma right above
            addMapping(0x31b, 0x27); // horn
            addMapping(0x323, 0x2e); // dot below
            addMapping(0x327, 0xb8); // cedilla
            addMapping(0x328, 0x2db); // ogonek
            addMapping(0x329, 0x2cc); // vertical line below
            addMapping(0x331, 0x2cd); // macron below
            addMapping(0x335, 0x2d); // overlay
            
            // These marks map only to a spacing form, so the reverse lookup of that spacing form
            // still gives the mark registered above.
            COMBINING_TO_SPACING.append(0x340, 0x2cb); // grave tone mark
            COMBINING_TO_SPACING.append(0x341, 0xb4); // acute tone mark
            COMBINING_TO_SPACING.append(0x343, 0x1fbd); // koronis
            
            // A buffered backtick, caret or tilde is treated as its combining mark; only this
            // direction is set.
            SPACING_TO_COMBINING.append(0x60, 0x300); // backtick -> grave
            SPACING_TO_COMBINING.append(0x5e, 0x302); // caret -> circumflex
            SPACING_TO_COMBINING.append(0x7e, 0x303); // tilde -> tilde
            
            // Stroke letters such as Ł have no canonical decomposition, so NFC would leave base
            // plus overlay as two characters; these entries build them directly.
            COMPOSED_PAIRS = new SparseIntArray();
            addComposed(0x2d, 0x44, 0x110); // Đ
            addComposed(0x2d, 0x47, 0x1e4); // Ǥ
            addComposed(0x2d, 0x48, 0x126); // Ħ
            addComposed(0x2d, 0x49, 0x197); // Ɨ
            addComposed(0x2d, 0x4c, 0x141); // Ł
            addComposed(0x2d, 0x4f, 0xd8); // Ø
            addComposed(0x2d, 0x54, 0x166); // Ŧ
            addComposed(0x2d, 0x64, 0x111); // đ
            addComposed(0x2d, 0x67, 0x1e5); // ǥ
            addComposed(0x2d, 0x68, 0x127); // ħ
            addComposed(0x2d, 0x69, 0x268); // ɨ
            addComposed(0x2d, 0x6c, 0x142); // ł
            addComposed(0x2d, 0x6f, 0xf8); // ø
            addComposed(0x2d, 0x74, 0x167); // ŧ
        }
    }

    final StringBuilder buffer;
    public AccentComposer() {
        buffer = new StringBuilder();
    }

    /**
     * Walks from the last code point backwards, so the returned event holds the first code point
     * and each previous link holds the next; "ab" gives 'a' whose previous is 'b'. Every link
     * takes the triggering key code, and an empty sequence returns the triggering event itself.
     */
    private static InputEvent processSequence(CharSequence latinSequence, InputEvent event) {
        int i = latinSequence.length();
        InputEvent latinEvent = null;

        if (i <= 0) {
            return event;
        }
        do {
            final int codePoint = Character.codePointBefore(latinSequence, i);
            latinEvent = InputEvent.createChained(codePoint, event.keyCode, latinEvent, false);
            i -= Character.charCount(codePoint);
        } while (i > 0);

        return latinEvent;
    }

    @Override
    public InputEvent process(ArrayList<InputEvent> previous, InputEvent event) {
        // Only raw input (a dead key) starts a composition; anything else passes through
        // untouched.
        if (TextUtils.isEmpty(buffer)) {
            if (event.isRawInput()) {
                buffer.appendCodePoint(event.codePoint);
                return InputEvent.copyAsConsumed(event);
            }
            return event;
        }

        // Combines only when the key is not whitespace and differs from the last buffered accent.
        // Otherwise the pending accents are emitted as they stand, without the key's own code
        // point.
        if (!Character.isWhitespace(event.codePoint) &&
            event.codePoint != buffer.codePointBefore(buffer.length())) {

            if (event.hasNoCodePoint()) {
                // -5 is the delete key code
                if (-5 == event.keyCode) {
                    // Delete drops only the last buffered code point and is consumed. Other keys
                    // without a code point pass through and keep the buffer.
                    int last = buffer.length();
                    last -= Character.charCount(buffer.codePointBefore(buffer.length()));
                    buffer.setLength(last);
                    return InputEvent.copyAsConsumed(event);
                }
                return event;
            }

            // A further dead key stacks onto the pending accents.
            if (event.isRawInput()) {
                buffer.appendCodePoint(event.codePoint);
                return InputEvent.copyAsConsumed(event);
            }

            // Key character first, then one combining mark per buffered accent; buffer 0xb4 and
            // key 'e' give "e" plus U+0301, which NFC turns into é. A composed pair instead
            // replaces the base character in place.
            final StringBuilder textToNormalize = new StringBuilder();
            textToNormalize.appendCodePoint(event.codePoint);

            for (int i = 0, codePoint; i < buffer.length(); i += Character.isSupplementaryCodePoint(codePoint) ? 2 : 1) {
                codePoint = buffer.codePointAt(i);
                final char composedChar = CharTables.getComposed(codePoint, event.codePoint);
                if (composedChar != '\000') {
                    textToNormalize.setCharAt(0, composedChar);
                } else {
                    // A buffered code point with no combining form is appended unchanged.
                    int combining = CharTables.SPACING_TO_COMBINING.get(codePoint);
                    if (combining == 0) {
                        combining = codePoint;
                    }
                    textToNormalize.appendCodePoint(combining);
                }
            }

            InputEvent composedEvent = processSequence(
                Normalizer.normalize(textToNormalize, Normalizer.Form.NFC), event);
            buffer.setLength(0);

            return composedEvent;
        }

        InputEvent composedEvent = processSequence(buffer.toString(), event);
        buffer.setLength(0);

        return composedEvent;
    }

    @Override
    public CharSequence getText() {
        // Returns the live buffer, not a copy.
        return buffer;
    }

    @Override
    public void reset() {
        buffer.setLength(0);
    }
}
