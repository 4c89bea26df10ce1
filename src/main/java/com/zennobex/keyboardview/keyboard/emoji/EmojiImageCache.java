package com.zennobex.keyboardview.keyboard.emoji;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Bitmaps drawn for emoji keys, recycled when the palette releases its resources. */
final class EmojiImageCache {
    static final List<Bitmap> cachedBitmaps = new ArrayList<>();

    private EmojiImageCache() {
    }
}
