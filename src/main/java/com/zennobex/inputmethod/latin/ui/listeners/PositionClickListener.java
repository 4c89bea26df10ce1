/*
 * Lets one callback serve many views: each listener stores a position when created and passes it,
 * with the clicked view, to the callback on every click.
 */
package com.zennobex.inputmethod.latin.ui.listeners;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final PositionClickCallback callback;
    final int position;

    public PositionClickListener(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onPositionClick(position, view);
    }

    public interface PositionClickCallback {
        void onPositionClick(int position, View view);
    }
}
