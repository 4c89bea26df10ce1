/*
 * Shows the language catalogue's SubtypeSelection rows. Each row is inflated from
 * language_progress_item and bound by a LanguageItemViewHolder. Every holder gets the
 * CatalogListener passed to the constructor, so a tap on any row reaches that one listener.
 */
package com.zennobex.core.catalog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.function.languagesetting.langchooser.LanguageItemViewHolder;
import com.zennobex.subtype.SubtypeSelection;
import com.zennobex.vertex.R;

import java.util.ArrayList;
import java.util.List;

/** The language catalogue's rows. */
public class LanguageListAdapter extends RecyclerView.Adapter<LanguageItemViewHolder> {
    private final CatalogListener listener;
    private List<SubtypeSelection> items = new ArrayList<>();

    public LanguageListAdapter(CatalogListener listener) {
        this.listener = listener;
    }

    public void setItems(List<SubtypeSelection> items) {
        // The given list itself is kept, not a copy, and null becomes an empty list;
        // notifyDataSetChanged then rebinds every row.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public LanguageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LanguageItemViewHolder holder = new LanguageItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.language_progress_item, parent, false));
        // The listener is set once, when the holder is made, because holders are reused for other
        // positions.
        holder.catalogListener = listener;
        return holder;
    }

    @Override
    public void onBindViewHolder(LanguageItemViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
