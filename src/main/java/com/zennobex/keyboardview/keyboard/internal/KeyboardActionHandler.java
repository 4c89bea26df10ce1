package com.zennobex.keyboardview.keyboard.internal;

import com.zennobex.composing.InputEvent;

/**
 * The shift and symbols state of the keyboard. Shift (-1) shifts the alphabet for one letter, a
 * second press within the double-tap time locks it, a press when shifted or locked unshifts;
 * -2 switches between the alphabet and the symbols. With auto-caps on, an unshifted alphabet
 * becomes automatically shifted.
 */
public class KeyboardActionHandler {
    /** The keyboards the handler switches between. */
    public interface HandlerCallback {
        /** Plain alphabet. */
        void showAlphabet();

        /** Alphabet shifted by the shift key. */
        void showAlphabetShifted();

        /** Alphabet shifted by auto-caps. */
        void showAlphabetAutoShifted();

        /** Alphabet with shift locked. */
        void showAlphabetShiftLocked();

        /** Symbols. */
        void showSymbols();

        void showSymbolsShifted();

        /** Starts the double-tap-shift time. */
        void startDoubleTapShiftTime();

        /** Within the double-tap-shift time. */
        boolean isInDoubleTapShiftTime();

        /** Ends the double-tap-shift time. */
        void endDoubleTapShiftTime();
    }

    private static final int SHIFT = -1;
    private static final int SWITCH_SYMBOLS = -2;
    private static final int UNSHIFTED = 0;
    private static final int MANUAL = 1;
    private static final int AUTOMATIC = 2;
    private static final int LOCKED = 3;

    private final HandlerCallback callback;
    private boolean symbols;
    private boolean symbolsShifted;
    private int shift = UNSHIFTED;
    /** State kept by flushPending for the next load; null when none. */
    private int[] saved;

    public KeyboardActionHandler(HandlerCallback callback) {
        this.callback = callback;
    }

    /** A new keyboard set: the saved state if any, else the alphabet with auto-caps applied. */
    public void onLoadKeyboard(int autoCapsFlags, int recapitalizeMode) {
        if (saved != null) {
            symbols = saved[0] == 1;
            symbolsShifted = saved[1] == 1;
            shift = saved[2];
            saved = null;
            show();
            return;
        }
        symbols = false;
        shift = autoCapsFlags != 0 ? AUTOMATIC : UNSHIFTED;
        show();
    }

    public void onPressKey(int code, boolean isSinglePointer, int autoCapsFlags, int recapitalizeMode) {
        if (code == SHIFT) {
            if (symbols) {
                symbolsShifted = !symbolsShifted;
            } else if (shift == MANUAL && callback.isInDoubleTapShiftTime()) {
                shift = LOCKED;
                callback.endDoubleTapShiftTime();
            } else if (shift == UNSHIFTED || shift == AUTOMATIC) {
                shift = MANUAL;
                callback.startDoubleTapShiftTime();
            } else {
                shift = UNSHIFTED;
            }
            show();
        } else if (code == SWITCH_SYMBOLS) {
            symbols = !symbols;
            symbolsShifted = false;
            if (!symbols) {
                shift = autoCapsFlags != 0 ? AUTOMATIC : UNSHIFTED;
            }
            show();
        }
    }

    /** A letter typed on a shifted (not locked) alphabet unshifts it. */
    public void onReleaseKey(int code, boolean withSliding, int autoCapsFlags, int recapitalizeMode) {
        if (!symbols && code > 0 && (shift == MANUAL || shift == AUTOMATIC)) {
            shift = autoCapsFlags != 0 ? AUTOMATIC : UNSHIFTED;
            show();
        }
    }

    /** The text around the cursor changed: an unshifted alphabet follows auto-caps. */
    public void onKeyEvent(int autoCapsFlags, int recapitalizeMode) {
        if (symbols || shift == MANUAL || shift == LOCKED) {
            return;
        }
        int wanted = autoCapsFlags != 0 ? AUTOMATIC : UNSHIFTED;
        if (wanted != shift) {
            shift = wanted;
            show();
        }
    }

    /** Back to the alphabet, auto-caps applied. */
    public void onKeyRelease(int autoCapsFlags, int recapitalizeMode) {
        symbols = false;
        shift = autoCapsFlags != 0 ? AUTOMATIC : UNSHIFTED;
        show();
    }

    public void onShiftKeyChange(int autoCapsFlags, int recapitalizeMode) {
        onKeyEvent(autoCapsFlags, recapitalizeMode);
    }

    /** A key of a hardware keyboard: its shift and symbol keys act as the soft ones. */
    public void onTouchEvent(InputEvent event, int autoCapsFlags, int recapitalizeMode) {
        onPressKey(event.keyCode, true, autoCapsFlags, recapitalizeMode);
        onReleaseKey(event.keyCode, false, autoCapsFlags, recapitalizeMode);
    }

    /** Committed text ends a one-letter shift. */
    public void onTextChanged(String text) {
        if (!symbols && shift == MANUAL && !text.isEmpty()) {
            shift = UNSHIFTED;
            show();
        }
    }

    /** Keeps the state for the next load. */
    public void flushPending() {
        saved = new int[] {symbols ? 1 : 0, symbolsShifted ? 1 : 0, shift};
    }

    private void show() {
        if (symbols) {
            if (symbolsShifted) {
                callback.showSymbolsShifted();
            } else {
                callback.showSymbols();
            }
        } else if (shift == MANUAL) {
            callback.showAlphabetShifted();
        } else if (shift == AUTOMATIC) {
            callback.showAlphabetAutoShifted();
        } else if (shift == LOCKED) {
            callback.showAlphabetShiftLocked();
        } else {
            callback.showAlphabet();
        }
    }
}
