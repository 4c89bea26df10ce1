/*
 * A tap on the strip entry's button hands the input method to the preference store, which starts
 * voice input.
 */
package com.zennobex.feature.functionstrip.controller;

import android.view.View;

import com.zennobex.feature.functionstrip.controller.holder.FunctionToolViewHolder;
import com.zennobex.inputmethod.latin.VertexIME;
import com.zennobex.settings.PreferenceStore;

/** Starts voice input, as the strip's voice button does. */
public class VoiceController extends FunctionToolViewHolder {
    @Override
    protected void onClick(View button) {
        // Voice input is started with the VertexIME instance rather than the tapped view's
        // context.
        PreferenceStore.getInstance().startVoiceInput(VertexIME.getInstance());
    }
}
