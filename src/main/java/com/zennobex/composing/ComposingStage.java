/*
 * One step of TextComposer's pipeline: transforms events, exposes pending text, clears it.
 */
package com.zennobex.composing;

import java.util.ArrayList;

public interface ComposingStage {
    InputEvent process(ArrayList<InputEvent> prev, InputEvent event);
    CharSequence getText();
    void reset();
}
