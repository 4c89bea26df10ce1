package com.zennobex.function.contentsending.send.gif;

/**
 * Body of the GIF category reply (GifApi.getGifCategories); nothing reads its fields.
 */
public final class GifCategoryItems {
}
