/*
 * Adapts added-language rows to a RecyclerView, picking the layout and holder from each row's
 * type, and passes drag events to an optional WordListener. While a row is dragged, moveItem
 * changes only the adapter's own copy of the list. finishMove then tells the listener the start
 * and end positions, so the owner can store the new order once.
 */
package com.zennobex.core.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.function.languagesetting.langadded.LanguageViewHolder;
import com.zennobex.function.languagesetting.langadded.LocaleGroupViewHolder;
import com.zennobex.function.languagesetting.langadded.LocaleViewHolder;
import com.zennobex.subtype.SubtypeSelection;
import com.zennobex.vertex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows of added languages: a group (type 1), a single language (type 0), or a language inside a
 * group. With a listener the rows can be dragged into a new order.
 */
public class WordAdapter extends RecyclerView.Adapter<WordViewHolder<SubtypeSelection>> {
    private final WordListener listener;
    private List<SubtypeSelection> items = new ArrayList<>();

    public WordAdapter() {
        this(null);
    }

    public WordAdapter(WordListener listener) {
        this.listener = listener;
    }

    public void setItems(List<SubtypeSelection> items) {
        // A copy is kept, so swaps during a drag never touch the caller's list; null gives an
        // empty list.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public boolean isLongPressDragEnabled() {
        // Long-press drag is on only when a listener will hear where the row ended; swipe is
        // always off.
        return listener != null;
    }

    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /** Moves a row on screen while it is dragged. */
    public void moveItem(int from, int to) {
        // Swaps the two rows. Called once for each step between neighbouring positions, this
        // carries the dragged row one place at a time.
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
    }

    /** A drag ended: the row went from start to end. */
    public void finishMove(int start, int end) {
        // Without a listener the new order stays on screen only.
        if (listener != null) {
            listener.onMove(start, end);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row's selection type is the view type that onCreateViewHolder switches on.
        return items.get(position).getType();
    }

    @Override
    public WordViewHolder<SubtypeSelection> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        WordViewHolder<SubtypeSelection> holder;
        if (viewType == 1) {
            holder = new LocaleGroupViewHolder(inflater.inflate(R.layout.locale_group_item, parent, false));
        } else if (viewType == 0) {
            holder = new LocaleViewHolder(inflater.inflate(R.layout.locale_item, parent, false));
        } else {
            holder = new LanguageViewHolder(inflater.inflate(R.layout.language_item, parent, false));
        }
        // Every holder shares the adapter's listener, which is null when built with no arguments.
        holder.listener = listener;
        return holder;
    }

    @Override
    public void onBindViewHolder(WordViewHolder<SubtypeSelection> holder, int position) {
        // Each holder is given the row count, not its own position.
        holder.bind(items.get(position), items.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
