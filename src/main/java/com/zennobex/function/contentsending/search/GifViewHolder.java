package com.zennobex.function.contentsending.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.b.a.k_2;

import com.bumptech.glide.load.b.s;
import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.inputmethod.latin.ViewIds;
import com.zennobex.inputmethod.latin.binding.GifItemBinding;
import com.zennobex.ui.VtRatioImageView;

import g.f.b.i_2;

import java.util.List;

/**
 * Shows one GIF scaled to its own aspect ratio, with a progress overlay until the image arrives.
 */
public final class GifViewHolder extends RecyclerView.x {
    private final GifItemBinding binding;

    public GifViewHolder(GifItemBinding binding) {
        super(binding.getRoot());
        i_2.b(binding, "binding");
        this.binding = binding;
        this.binding.executePendingBindings();
        View itemView = this.b_4;
        i_2.a((Object) itemView, "itemView");
        TextView waitingText = (TextView) itemView.findViewById(ViewIds.loading_waiting_text);
        i_2.a((Object) waitingText, "itemView.loading_waiting_text");
        // The waiting text is hidden once per holder, not on each bind.
        waitingText.setVisibility(8);
    }

    public final void bind(GifItem gifItem, GifListAdapter.OnGifClickListener listener, int position) {
        i_2.b(gifItem, "gifItem");
        i_2.b(listener, "listener");
        this.binding.setGifItem(gifItem);
        this.binding.setClickListener(listener);
        this.binding.setPosition(position);
        // Flushes the binding at once so the click listener and position match this item before
        // the image loads.
        this.binding.executePendingBindings();
        List<GifItem.MediaBean> media = gifItem.getMedia();
        // A null media list, or null dims below, ends bind with an exception. An empty media list
        // throws from get(0).
        if (media == null) {
            i_2.a();
            throw null;
        } else {
            // Only the first media entry is used. dims must hold at least two values, width then
            // height.
            List<Integer> dims = media.get(0).getDims();
            if (dims == null) {
                i_2.a();
                throw null;
            } else {
                float width = (float) dims.get(0).intValue();
                media = gifItem.getMedia();
                if (media == null) {
                    i_2.a();
                    throw null;
                } else {
                    dims = media.get(0).getDims();
                    if (dims == null) {
                        i_2.a();
                        throw null;
                    } else {
                        // Dims of [480, 270] give a ratio of 480 / 270 ≈ 1.78. A height of 0 gives
                        // an infinite ratio through float division.
                        float height = (float) dims.get(1).intValue();
                        View imageParent = this.b_4;
                        i_2.a((Object) imageParent, "itemView");
                        ((VtRatioImageView) imageParent.findViewById(ViewIds.viewholder_content_search_image_view)).setAspectRatio(width / height);
                        View itemView = this.b_4;
                        i_2.a((Object) itemView, "itemView");
                        RelativeLayout progressLayout = (RelativeLayout) itemView.findViewById(ViewIds.viewholder_content_search_progress_layout);
                        i_2.a((Object) progressLayout, "itemView.viewholder_content_search_progress_layout");
                        // 0 is View.VISIBLE. It is reset on every bind because
                        // GifLoadProgressListener hides it on a reused holder.
                        progressLayout.setVisibility(0);
                        itemView = this.b_4;
                        i_2.a((Object) itemView, "itemView");
                        k_2<com.bumptech.glide.load.d.e.c_2> request = c.b.a.c_2.b(itemView.getContext()).e();
                        String nanoType = GifItem.MediaBean.Companion.getTYPE_NANO();
                        // Loads the nano-sized variant of the GIF.
                        request.a(gifItem.getUrl(nanoType));
                        k_2<com.bumptech.glide.load.d.e.c_2> configured = request.a(((c.b.a.f.h_2) new c.b.a.f.h_2().a(true)
                                .a(com.bumptech.glide.load.b_2.PREFER_RGB_565).a(s.c)).c());
                        // The listener is attached before the target is set, so it applies to this
                        // load.
                        configured.b(new GifLoadProgressListener(this));
                        View targetParent = this.b_4;
                        i_2.a((Object) targetParent, "itemView");
                        configured.a((VtRatioImageView) targetParent.findViewById(ViewIds.viewholder_content_search_image_view));
                    }
                }
            }
        }
    }
}
