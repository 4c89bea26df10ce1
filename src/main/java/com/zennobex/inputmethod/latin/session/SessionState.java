package com.zennobex.inputmethod.latin.session;

/** The Chinese composing session: the spelling typed and the candidates chosen so far. */
public class SessionState {
    private final StringBuilder spelling = new StringBuilder();
    private final StringBuilder chosen = new StringBuilder();

    public void clear() {
        spelling.setLength(0);
        chosen.setLength(0);
    }

    /** The composition of a session, handed whole to InputSession.setState. */
    public static class ComposingState {
    }

    /** The candidates of a session, handed whole to InputSession.setStateDetailed. */
    public static class CandidateSet {
    }
}
