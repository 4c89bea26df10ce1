/*
 * Shows a long toast whose text is the string resource g8 formatted with the received value, using
 * the owner's context.
 */
package com.zennobex.function.langdetect;

import android.widget.Toast;

import com.zennobex.vertex.R;

import io.reactivex.functions.Consumer;

final class ToastConsumer<T> implements Consumer<String> {
    final LangDetector owner;

    ToastConsumer(LangDetector owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(String t) {
        final String msg = owner.getContext().getString(R.string.g8, t);
        Toast.makeText(owner.getContext(),msg,Toast.LENGTH_LONG).show();
    }
}
