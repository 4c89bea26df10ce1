/*
 * Builds the recent-GIF page once inflated: a two-column staggered grid whose adapter shows the
 * tracker's recent items, each image sized to its GIF's width-to-height ratio and loaded in the
 * nano variant. A tap hands the holder, a RecentGifSender and the item to GifItemClickListener.
 */
package com.zennobex.function.contentsending.send.recent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.zennobex.gif.TrackingHelper;
import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.function.contentsending.send.GifSender;
import com.zennobex.ui.VtRatioImageView;
import com.zennobex.vertex.R;

import java.util.List;

/**
 * The page of recently sent GIFs (recent_page): a two-column grid, newest first; a tap sends the
 * GIF again.
 */
public class RecentPage extends RelativeLayout {
    public RecentPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RecyclerView list = findViewById(R.id.n6);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter reads count and items straight from the list reference the tracker returns
        // here.
        list.setAdapter(new RecentAdapter(TrackingHelper.Tracker.getInstance().getRecentItems(),
                new RecentGifSender(this, new TrackingHelper())));
    }

    static final class RecentAdapter extends RecyclerView.Adapter<RecentItemHolder> {
        private final List<GifItem> items;
        private final GifSender sender;

        RecentAdapter(List<GifItem> items, GifSender sender) {
            this.items = items;
            this.sender = sender;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecentItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            VtRatioImageView image = new VtRatioImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecentItemHolder(image);
        }

        @Override
        public void onBindViewHolder(RecentItemHolder holder, int position) {
            GifItem gifItem = items.get(position);
            // Only the first media entry's dims are read: index 0 is the width, index 1 the
            // height.
            List<Integer> dims = gifItem.getMedia().get(0).getDims();
            VtRatioImageView image = (VtRatioImageView) holder.getView();
            // Float division keeps the fraction: dims [150, 100] give 1.5, where integer division
            // would give 1.
            image.setAspectRatio((float) dims.get(0) / dims.get(1));
            // Glide loads the nano URL as an animated GIF into the ratio-sized view.
            Glide.with(image.getContext()).asGif().load(gifItem.getUrl(GifItem.MediaBean.Companion.getTYPE_NANO())).into(image);
            // A new listener is set on each bind, so a recycled view sends the item it now shows.
            image.setOnClickListener(new GifItemClickListener(holder, sender, gifItem));
        }
    }

    static final class RecentItemHolder extends RecyclerView.ViewHolder {
        RecentItemHolder(View view) {
            super(view);
        }

        View getView() {
            return itemView;
        }
    }
}
