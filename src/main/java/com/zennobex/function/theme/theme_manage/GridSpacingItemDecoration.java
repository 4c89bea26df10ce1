/*
 * Gives each cell of a grid with spanCount columns offsets that spread spacing evenly across the
 * grid. The column is the adapter position modulo spanCount, and integer division splits each gap
 * so that neighbouring cells together add up to spacing.
 */
package com.zennobex.function.theme.theme_manage;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    @Override
    public void getItemOffsets(Rect outRect, View view,
                  RecyclerView parent,
                  RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % this.spanCount;
        if (this.includeEdge) {
            // With edges included, for spanCount 2 and spacing 30: column 0 gets left 30 and right
            // 15, column 1 gets left 15 and right 30, so both outer edges and the middle gap are
            // 30. Only first-row cells get a top offset, and every cell gets a bottom offset.
            outRect.left = this.spacing - column * this.spacing / this.spanCount;
            outRect.right = (column + 1) * this.spacing / this.spanCount;
            if (position < this.spanCount) {
                outRect.top = this.spacing;
            }
            outRect.bottom = this.spacing;
        } else {
            // Without edges, the same numbers give column 0 left 0 and right 15, and column 1 left
            // 15 and right 0. Cells below the first row get spacing on top.
            outRect.left = column * this.spacing / this.spanCount;
            outRect.right = this.spacing - (column + 1) *
                    this.spacing / this.spanCount;
            if (position >= this.spanCount) {
                outRect.top = this.spacing;
            }
        }
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
}
