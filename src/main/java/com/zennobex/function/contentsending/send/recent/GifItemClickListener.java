/*
 * Click handler for one recent-page item: it keeps the holder, sender and GifItem it was built
 * with and, on click, sends that item through the GifSender.
 */
package com.zennobex.function.contentsending.send.recent;

import android.view.View;

import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.function.contentsending.send.GifSender;

final class GifItemClickListener implements View.OnClickListener {
    final RecentPage.RecentItemHolder holder;

    final GifSender sender;

    final GifItem gifItem;

    GifItemClickListener(final RecentPage.RecentItemHolder holder, final GifSender sender, final GifItem gifItem) {
        super();
        this.holder = holder;
        this.sender = sender;
        this.gifItem = gifItem;
    }

    @Override
    public final void onClick(final View it) {
        // The holder's view is read when the click happens, not when the listener is built.
        this.sender.send(this.holder.getView(), this.gifItem);
    }
}
