/*
 * Row holder for one GIF search item. Construction applies pending bindings and hides the row's
 * waiting text. bind sets the item, click listener and position on the data binding, and sizes the
 * image view to the aspect ratio of the item's first media entry. It then shows the progress
 * layout and starts a Glide GIF load of the TYPE_NANO URL. GifLoadProgressListener hides the
 * progress layout once the GIF is ready, and GifListAdapter clears the load when the row is
 * recycled.
 */
package com.zennobex.function.contentsending.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.inputmethod.latin.ViewIds;
import com.zennobex.inputmethod.latin.binding.GifItemBinding;
import com.zennobex.ui.VtRatioImageView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GifViewHolder extends RecyclerView.ViewHolder {
    private final GifItemBinding binding;

    public GifViewHolder(GifItemBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        this.binding = binding;
        // Applies pending binding changes immediately rather than on the next frame.
        this.binding.executePendingBindings();
        TextView waitingText = (TextView) itemView.findViewById(ViewIds.loading_waiting_text);
        Intrinsics.checkExpressionValueIsNotNull(waitingText, "itemView.loading_waiting_text");
        waitingText.setVisibility(View.GONE);
    }

    public final void bind(GifItem gifItem, GifListAdapter.OnGifClickListener listener, int position) {
        Intrinsics.checkParameterIsNotNull(gifItem, "gifItem");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.binding.setGifItem(gifItem);
        this.binding.setClickListener(listener);
        this.binding.setPosition(position);
        // Applied immediately, so the row shows this item's bound values before the image load
        // starts.
        this.binding.executePendingBindings();
        List<GifItem.MediaBean> media = gifItem.getMedia();
        if (media == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            // Precondition: media has at least one entry whose dims hold the width at index 0 and
            // the height at index 1; a null list throws NullPointerException.
            List<Integer> dims = media.get(0).getDims();
            if (dims == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                float width = (float) dims.get(0).intValue();
                media = gifItem.getMedia();
                if (media == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    dims = media.get(0).getDims();
                    if (dims == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    } else {
                        // Both sides are floats before dividing, so dims of 220 by 124 give an
                        // aspect ratio of about 1.774 rather than the integer 1.
                        float height = (float) dims.get(1).intValue();
                        ((VtRatioImageView) itemView.findViewById(ViewIds.viewholder_content_search_image_view)).setAspectRatio(width / height);
                        RelativeLayout progressLayout = (RelativeLayout) itemView.findViewById(ViewIds.viewholder_content_search_progress_layout);
                        Intrinsics.checkExpressionValueIsNotNull(progressLayout, "itemView.viewholder_content_search_progress_layout");
                        // It is reset on every bind because
                        // GifLoadProgressListener hides it on a reused holder.
                        progressLayout.setVisibility(View.VISIBLE);
                        RequestBuilder<GifDrawable> request = Glide.with(itemView.getContext()).asGif();
                        // Loads the URL of the media type named by TYPE_NANO rather than any other
                        // variant.
                        String nanoType = GifItem.MediaBean.Companion.getTYPE_NANO();
                        request.load(gifItem.getUrl(nanoType));
                        // Skips the memory cache, decodes with RGB_565 at two bytes per pixel,
                        // keeps the fetched source data in the disk cache, and center-crops the
                        // GIF to the view.
                        RequestBuilder<GifDrawable> configured = request.apply(((RequestOptions) new RequestOptions().skipMemoryCache(true)
                                .format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.DATA)).centerCrop());
                        // A new listener on each bind, tied to this holder, hides the progress
                        // layout once the GIF is ready.
                        configured.listener(new GifLoadProgressListener(this));
                        configured.into((VtRatioImageView) itemView.findViewById(ViewIds.viewholder_content_search_image_view));
                    }
                }
            }
        }
    }
}
