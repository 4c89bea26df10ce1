/*
 * Abstract decoder for the session layer: implementations load a dictionary by path and answer
 * composition, candidate, prediction and frequency queries by index, holding the input method
 * service given at construction.
 */
package com.zennobex.inputmethod.latin.session.decoder;

import android.inputmethodservice.InputMethodService;

import java.util.List;

public abstract class DecoderBase {
    /**
     * Package-private so that subclasses in this package, such as ServiceDecoder, can reach the
     * service's application context.
     */
    InputMethodService inputService;

    DecoderBase(InputMethodService service) {
        inputService = service;
    }

    public abstract void setDictionaryPath(String path);

    public abstract String getComposition(boolean min);

    public abstract int getSize();

    public abstract int chooseCandidate(int index, boolean update, boolean predict);

    public abstract List<String> getCandidates(int begin, int size);

    public abstract List<String> getCandidatesRange(int range, int begin, int size);

    public abstract String getCandidateText(int index);

    public abstract int[] getSpellingIds();

    public abstract int lookupCount(String spelling);

    public abstract int importBytes(byte[] data, int length);

    public abstract int getPredictionCount(boolean update);

    public abstract int getWordFrequency(int index);

    public abstract void reset();

}
