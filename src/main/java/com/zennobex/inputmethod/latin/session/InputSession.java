/*
 * Contract for an input session that tracks whether text is being composed, the composing text and
 * its candidates, and can be reset, committed or finished.
 */
package com.zennobex.inputmethod.latin.session;

public interface InputSession {

    public int getCandidateCount();
    public void reset();
    public void commit();

    public boolean isActive();
    public void finish();


    public boolean isComposing();

    public void setState(SessionState.ComposingState state, boolean compare);

    public boolean hasCandidates();

    public String getComposingText();

    public void setStateDetailed(boolean isComposing,
                                 SessionState.ComposingState composition,
                                 SessionState.CandidateSet candidates);
}
