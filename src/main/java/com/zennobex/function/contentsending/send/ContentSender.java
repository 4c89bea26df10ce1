package com.zennobex.function.contentsending.send;

import android.content.Context;

import com.zennobex.function.contentsending.dataclass.GifItem;

/** Puts a GIF into the editor the keyboard of the given context serves, or offers it to other apps. */
public interface ContentSender {
    void send(Context context, GifItem gifItem);
}
