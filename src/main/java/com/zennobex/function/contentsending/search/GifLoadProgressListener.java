/*
 * Glide listener created by GifViewHolder for each GIF load; it holds that holder to reach its
 * progress layout. Both callbacks return false, so Glide goes on with its own handling: it sets
 * the GIF on the image view when ready and applies its usual failure handling otherwise.
 */
package com.zennobex.function.contentsending.search;

import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zennobex.inputmethod.latin.ViewIds;

import kotlin.jvm.internal.Intrinsics;

// Hides the progress layout once the GIF has been loaded.
public final class GifLoadProgressListener implements RequestListener<GifDrawable> {
    final GifViewHolder holder;

    GifLoadProgressListener(GifViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        // On failure the progress layout is left visible.
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
            DataSource dataSource, boolean isFirstResource) {
        View itemView = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        // Looked up on each ready callback rather than stored, so the listener keeps only the
        // holder reference.
        RelativeLayout progressLayout = (RelativeLayout) itemView.findViewById(ViewIds.viewholder_content_search_progress_layout);
        Intrinsics.checkExpressionValueIsNotNull(progressLayout, "itemView.viewholder_content_search_progress_layout");
        // Gone rather than invisible, so the layout also stops taking space.
        progressLayout.setVisibility(View.GONE);
        return false;
    }
}
