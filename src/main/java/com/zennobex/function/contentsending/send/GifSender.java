package com.zennobex.function.contentsending.send;

import android.view.View;

import com.zennobex.function.contentsending.dataclass.GifItem;

/** Sends the GIF a view of the GIF pages was tapped for. */
public interface GifSender {
    void send(View view, GifItem gifItem);
}
