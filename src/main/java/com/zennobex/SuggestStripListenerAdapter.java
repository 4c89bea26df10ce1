/*
 * Relays the suggestion strip's voice button click to the owning service's preference store, which
 * starts voice input for that service.
 */
package com.zennobex;

import com.zennobex.keyboardview.suggestions.DefaultSuggestStripView;

class SuggestStripListenerAdapter implements DefaultSuggestStripView.DefaultSuggestStripViewListener {
  final VertexInputMethodService owner;

  SuggestStripListenerAdapter(VertexInputMethodService owner) {
    this.owner = owner;
  }

  @Override
  public void onClickVoice() {
    owner.preferenceStore.startVoiceInput(owner);
  }
}
