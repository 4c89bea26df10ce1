/*
 * Sends a GIF picked from the recent page. It hides the keyboard using the given view, passes the
 * item to the tracker, and then hands the page's context and the item to the shared ContentSender.
 */
package com.zennobex.function.contentsending.send.recent;

import android.content.Context;
import android.view.View;

import com.zennobex.screen.KeyboardUtils;
import com.zennobex.gif.TrackingHelper;
import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.function.contentsending.send.ContentSender;
import com.zennobex.function.contentsending.send.GifSender;

import kotlin.jvm.internal.Intrinsics;

public final class RecentGifSender implements GifSender {
    final RecentPage page;

    final ContentSender contentSender;

    RecentGifSender(final RecentPage page, final ContentSender contentSender) {
        super();
        this.page = page;
        this.contentSender = contentSender;
    }

    @Override
    public void send(final View view, final GifItem gifItem) {
        // Kotlin null checks on the parameters
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(gifItem, "gifItem");
        KeyboardUtils.hideKeyboard(view);
        TrackingHelper.Tracker.getInstance().track(gifItem);
        // The context comes from the page, not from the passed view. The check below throws if it
        // is null, so the GIF is not sent in that case.
        Context context = page.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        contentSender.send(context, gifItem);
    }
}
