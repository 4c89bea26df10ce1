/*
 * Lets a WordAdapter's rows be reordered by drag: it moves the adapter row at each step and
 * reports the whole move once when the gesture ends. onMove records the first source position and
 * the latest target. clearView passes them to finishMove and resets both to -1. Selection state
 * marks the dragged row for the length of the gesture.
 */
package com.zennobex.function.languagesetting.langadded;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.core.list.WordAdapter;

public class DragCallback extends ItemTouchHelper.Callback {

    private final WordAdapter adapter;
    /**
     * -1 means no drag is in progress; clearView resets both fields to it.
     */
    private int fromPosition = -1;
    private int toPosition = -1;

    public DragCallback(WordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return adapter.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return adapter.isItemViewSwipeEnabled();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag runs vertically and swipe horizontally, but whether either is active depends on the
        // adapter flags above, and swipes do nothing.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Only the first step of a gesture sets the start, so a drag 2 → 3 → 4 keeps fromPosition
        // 2 and ends with toPosition 4.
        if (fromPosition == -1) {
            fromPosition = viewHolder.getAdapterPosition();
        }
        toPosition = target.getAdapterPosition();
        adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Do nothing
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder == null) {
            return;
        }
        // Marks the row while it is dragged or swiped; clearView clears the mark.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setSelected(true);
        }
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        // A row must be dragged past 75% of another row before the two swap, more than the 50% the
        // base callback uses.
        return 0.75f;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A drag that returns to its start, such as 2 → 3 → 2, leaves the two positions equal and
        // reports nothing.
        if (fromPosition != -1 && toPosition != -1 && fromPosition != toPosition) {
            adapter.finishMove(fromPosition, toPosition);
        }
        toPosition = -1;
        fromPosition = -1;
        viewHolder.itemView.setSelected(false);
    }
}
