package com.zennobex.core.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the added-languages list; count is the number of rows in its list. */
public abstract class WordViewHolder<T> extends RecyclerView.ViewHolder {
    public WordListener listener;

    public WordViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item, int count);
}
