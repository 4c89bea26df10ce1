package com.zennobex.function.contentsending.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.q.u;

import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.inputmethod.latin.ViewIds;
import com.zennobex.inputmethod.latin.binding.GifItemBinding;
import com.zennobex.ui.VtRatioImageView;

import g.f.b.i_2;

/**
 * Binds GIF search results to holders and forwards clicks to the listener.
 */
public final class GifListAdapter extends u<GifItem, GifViewHolder> {
    public static final Companion Companion = new Companion(null);
    private final Context context;
    private final OnGifClickListener listener;

    public interface OnGifClickListener {
        void onItemClick(View view, GifItem gifItem, int position);
    }

    // Releases the image load of a recycled holder.
    @Override
    public void d(GifViewHolder holder) {
        i_2.b(holder, "holder");
        View view = holder.b_4;
        i_2.a((Object) view, "holder.itemView");
        View view2 = holder.b_4;
        i_2.a((Object) view2, "holder.itemView");
        // Clears the image request on the same image view that bind loads into.
        c.b.a.c_2.b(view.getContext()).a((VtRatioImageView) view2.findViewById(ViewIds.viewholder_content_search_image_view));
        super.d(holder);
    }

    public GifListAdapter(Context context, OnGifClickListener listener) {
        // Item identity and content comparison come from GifItemDiffUtils.
        super(GifItem.GifItemDiffUtils.INSTANCE);
        i_2.b(context, "context");
        i_2.b(listener, "listener");
        this.context = context;
        this.listener = listener;
    }

    @Override
    public GifViewHolder b(ViewGroup viewGroup, int viewType) {
        i_2.b(viewGroup, "viewGroup");
        // Inflated with attach set to false, so the parent does not receive the view at this
        // point.
        GifItemBinding binding = GifItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        i_2.a((Object) binding, "ViewholderContentSearchB\u2026flater, viewGroup, false)");
        return new GifViewHolder(binding);
    }

    @Override
    public void b(GifViewHolder holder, int position) {
        i_2.b(holder, "holder");
        // A null item at this position ends with an exception rather than an empty holder.
        GifItem gifItem = d(position);
        if (gifItem != null) {
            holder.bind(gifItem, this.listener, position);
        } else {
            i_2.a();
            throw null;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored.
         */
        public Companion(g.f.b.g_2 marker) {
            this();
        }
    }
}
