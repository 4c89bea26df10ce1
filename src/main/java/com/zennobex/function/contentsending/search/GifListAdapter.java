/*
 * Paged RecyclerView adapter that shows GIF search items fed by a PagedList. When the list
 * changes, items are compared with GifItemDiffUtils. Each row holder is inflated from
 * GifItemBinding and bound with its item, the shared click listener and its position. When a row
 * is recycled, its Glide request is cleared before the holder goes back to the pool.
 */
package com.zennobex.function.contentsending.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;

import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.inputmethod.latin.ViewIds;
import com.zennobex.inputmethod.latin.binding.GifItemBinding;
import com.zennobex.ui.VtRatioImageView;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

public final class GifListAdapter extends PagedListAdapter<GifItem, GifViewHolder> {
    public static final Companion Companion = new Companion(null);
    private final Context context;
    private final OnGifClickListener listener;

    /**
     * Receives the clicked view, the item and its position; the adapter passes one listener to
     * every holder through bind.
     */
    public interface OnGifClickListener {
        void onItemClick(View view, GifItem gifItem, int position);
    }

    // Releases the image load of a recycled holder.
    @Override
    public void onViewRecycled(GifViewHolder holder) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        View view = holder.itemView;
        // Clearing before super stops a pending or running GIF load from drawing into the view
        // once the holder is reused for another item.
        Glide.with(view.getContext()).clear((VtRatioImageView) view.findViewById(ViewIds.viewholder_content_search_image_view));
        super.onViewRecycled(holder);
    }

    public GifListAdapter(Context context, OnGifClickListener listener) {
        // The diff callback lets the adapter tell moved, changed and unchanged items apart between
        // list versions instead of rebinding every row.
        super(GifItem.GifItemDiffUtils.INSTANCE);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.context = context;
        this.listener = listener;
    }

    @Override
    public GifViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
        // attachToParent is false because RecyclerView adds the row view itself.
        GifItemBinding binding = GifItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "ViewholderContentSearchB\u2026flater, viewGroup, false)");
        return new GifViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(GifViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        GifItem gifItem = getItem(position);
        // Every bound position needs a loaded item; a null one, such as a placeholder, throws
        // NullPointerException.
        if (gifItem != null) {
            holder.bind(gifItem, this.listener, position);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
