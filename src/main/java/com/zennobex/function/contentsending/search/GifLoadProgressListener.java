package com.zennobex.function.contentsending.search;

import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.b.B;
import com.zennobex.inputmethod.latin.ViewIds;

import g.f.b.i_2;

// Hides the progress layout once the GIF has been loaded.
public final class GifLoadProgressListener implements c.b.a.f.g_2<com.bumptech.glide.load.d.e.c_2> {
    final GifViewHolder holder;

    GifLoadProgressListener(GifViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean a(B exception, Object model, c.b.a.f.a.h_2<com.bumptech.glide.load.d.e.c_2> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(com.bumptech.glide.load.d.e.c_2 resource, Object model, c.b.a.f.a.h_2<com.bumptech.glide.load.d.e.c_2> target,
            com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        View itemView = this.holder.b_4;
        i_2.a((Object) itemView, "itemView");
        RelativeLayout progressLayout = (RelativeLayout) itemView.findViewById(ViewIds.viewholder_content_search_progress_layout);
        i_2.a((Object) progressLayout, "itemView.viewholder_content_search_progress_layout");
        // 8 is View.GONE, so the layout also stops taking space.
        progressLayout.setVisibility(8);
        return false;
    }
}
