/*
 * Starting a drag closes any swiped-open row, and each scroll step tells the widget whether the
 * list is at its top.
 */
package com.zennobex.function.keyboardclipboard;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ClipboardScrollListener extends RecyclerView.OnScrollListener
{

    private int scrolledDistance;

    ClipboardScrollListener(KeyboardClipboardWidget widget)
    {
        this.widget = widget;
    }

    @Override
    public void onScrollStateChanged( RecyclerView recyclerView,  int newState) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
            widget.getAdapter().closeOpenItem();
    }

    @Override
    public void onScrolled( RecyclerView recyclerView,  int dx,  int dy) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);

        // Running sum of vertical deltas since creation, so +40 then -40 brings it back to 0,
        // which counts as top.
        scrolledDistance += dy;
        widget.setRecyclerViewAtTop(scrolledDistance == 0);
    }

    final KeyboardClipboardWidget widget;
}
