/*
 * Adapts the data binding text-changed hook to a callback that also receives a fixed position, so
 * one callback can tell which of several fields changed.
 */
package com.zennobex.inputmethod.latin.ui.listeners;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class TextChangeListener implements TextViewBindingAdapter.OnTextChanged {

    final IndexedTextChangeCallback callback;
    final int position;

    public TextChangeListener(IndexedTextChangeCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // The start, before and count arguments pass through unchanged.
        callback.onIndexedTextChanged(position, sequence, start, before, count);
    }

    public interface IndexedTextChangeCallback {
        void onIndexedTextChanged(int position, CharSequence sequence, int start, int before, int count);
    }
}
