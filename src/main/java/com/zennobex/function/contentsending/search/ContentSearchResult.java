/*
 * Holds one page of GIF search results: the item list, the offset to request the next page from,
 * and a flag telling whether the search found anything.
 */
package com.zennobex.function.contentsending.search;

import com.zennobex.function.contentsending.dataclass.GifItem;

import java.util.List;

public final class ContentSearchResult {

    private List<GifItem> gif;
    private int next_offset;
    /**
     * Starts true, so a result built without server data reads as no result; ContentSearchApi
     * clears it when the response carries data.
     */
    private boolean isNoResult = true;

    public final List<GifItem> getGif() {
        return this.gif;
    }

    public final void setGif(List<GifItem> gif) {
        this.gif = gif;
    }

    public final int getNext_offset() {
        return this.next_offset;
    }

    public final void setNext_offset(int nextOffset) {
        this.next_offset = nextOffset;
    }

    public final boolean isNoResult() {
        return this.isNoResult;
    }

    public final void setNoResult(boolean noResult) {
        this.isNoResult = noResult;
    }

    @Override
    public String toString() {
        return "ContentSearchItems(next_offset=" + this.next_offset + ", gif=" + this.gif + ")";
    }
}
