package com.zennobex.inputmethod.latin.session;

import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.inputmethod.latin.VertexIME;
import com.zennobex.inputmethod.latin.session.decoder.DecoderBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The Chinese composing session: the spelling typed and the candidates chosen so far. While zh_CN
 * is current and its dictionary is loaded, the keyboard hands its keys here first; letters go to
 * the decoder, and a chosen candidate goes to the editor once no letter is left.
 */
public class SessionState implements InputSession {
    /** The most candidates the header shows. */
    private static final int SHOWN_CANDIDATES = 5;

    private final StringBuilder spelling = new StringBuilder();
    private final StringBuilder chosen = new StringBuilder();
    private String composition = "";
    private List<String> candidates = new ArrayList<>();
    private boolean dictionaryLoaded;
    private Runnable listener;

    /** Told of each change of the composition or the candidates. */
    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    /** The decoder has read a dictionary, so the session can start. */
    public void onDictionaryLoaded() {
        dictionaryLoaded = true;
    }

    public void clear() {
        spelling.setLength(0);
        chosen.setLength(0);
        composition = "";
        candidates = new ArrayList<>();
        changed();
    }

    /**
     * A key of the keyboard; returns whether the session took it. Letters compose; while composing,
     * delete takes the last letter back and space picks the first candidate (or commits the letters
     * when there is none); any other key commits the letters as they stand and goes on.
     */
    public boolean onCodeInput(int code) {
        if (!isActive()) {
            return false;
        }
        if (code < 128 && Character.isLetter(code)) {
            spelling.append((char) Character.toLowerCase(code));
            search();
            return true;
        }
        if (!isComposing()) {
            return false;
        }
        if (code == -5) {
            spelling.setLength(spelling.length() - 1);
            search();
            return true;
        }
        if (code == ' ') {
            if (hasCandidates()) {
                chooseCandidate(0);
            } else {
                commit();
            }
            return true;
        }
        if (code >= 0) {
            commit();
        }
        return false;
    }

    /** Picks candidate index: its word is kept, and committed once its letters are the last. */
    public void chooseCandidate(int index) {
        DecoderBase decoder = DictionarySessionManager.getInstance().getActiveDecoder();
        chosen.append(decoder.getCandidateText(index));
        decoder.chooseCandidate(index, true, false);
        show(decoder);
        finish();
    }

    /** Searches the letters anew; choices made before are dropped. */
    private void search() {
        DecoderBase decoder = DictionarySessionManager.getInstance().getActiveDecoder();
        chosen.setLength(0);
        decoder.lookupCount(spelling.toString());
        show(decoder);
    }

    private void show(DecoderBase decoder) {
        String rest = decoder.getComposition(true);
        composition = chosen + rest;
        candidates = rest.isEmpty() ? new ArrayList<>() : decoder.getCandidates(0, SHOWN_CANDIDATES);
        if (spelling.length() == 0) {
            clear();
        } else {
            changed();
        }
    }

    private void changed() {
        if (listener != null) {
            listener.run();
        }
    }

    public List<String> getCandidates() {
        return candidates;
    }

    @Override
    public int getCandidateCount() {
        return candidates.size();
    }

    @Override
    public void reset() {
        if (dictionaryLoaded) {
            DictionarySessionManager.getInstance().getActiveDecoder().reset();
        }
        clear();
    }

    /** The words chosen and the letters left, as they stand, go to the editor. */
    @Override
    public void commit() {
        String text = composition.replace(" ", "");
        reset();
        VertexIME ime = VertexIME.getInstance();
        if (ime != null && !text.isEmpty()) {
            ime.getTextInput().commitText(text, true);
        }
    }

    @Override
    public boolean isActive() {
        return dictionaryLoaded && InputLanguageManager.getInstance().isChineseSelected();
    }

    /** Once the chosen words took every letter, they are committed. */
    @Override
    public void finish() {
        if (isComposing() && composition.equals(chosen.toString())) {
            commit();
        }
    }

    @Override
    public boolean isComposing() {
        return spelling.length() > 0;
    }

    @Override
    public void setState(ComposingState state, boolean compare) {
        if (compare && state.spelling.contentEquals(spelling)) {
            return;
        }
        spelling.setLength(0);
        spelling.append(state.spelling);
        search();
    }

    @Override
    public boolean hasCandidates() {
        return !candidates.isEmpty();
    }

    @Override
    public String getComposingText() {
        return composition;
    }

    @Override
    public void setStateDetailed(boolean isComposing, ComposingState composition, CandidateSet candidates) {
        if (!isComposing) {
            reset();
            return;
        }
        setState(composition, false);
        this.candidates = new ArrayList<>(candidates.words);
        changed();
    }

    /** The composition of a session, handed whole to InputSession.setState: the letters typed. */
    public static class ComposingState {
        final String spelling;

        public ComposingState(String spelling) {
            this.spelling = spelling;
        }
    }

    /** The candidates of a session, handed whole to InputSession.setStateDetailed. */
    public static class CandidateSet {
        final List<String> words;

        public CandidateSet(List<String> words) {
            this.words = words;
        }
    }
}
