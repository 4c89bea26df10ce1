/*
 * Page-keyed paging source that loads GIF search results for one keyword, using the server offset
 * as the page key. loadInitial checks the network and fetches offset 0. It then either hands the
 * first page and its next offset to the paging callback, or reports no network or no result to the
 * SearchCallback. loadAfter fetches each following page at the key the previous page gave. The
 * nested factory holds the keyword and creates a source for it whenever the paging library asks
 * for one.
 */
package com.zennobex.function.contentsending.search;

import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.keyboardtrace.AppContext;
import com.zennobex.screen.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GifPagingSource extends PageKeyedDataSource<Integer, GifItem> {
    private final String keyword;
    private final SearchCallback listener;

    public interface SearchCallback {
        void onNoNetwork();

        void onNoResult();
    }

    /**
     * The keyword is fixed for the life of this source; a different search needs a new source from
     * the factory.
     */
    public GifPagingSource(String keyword, SearchCallback listener) {
        Intrinsics.checkParameterIsNotNull(keyword, "keyword");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.keyword = keyword;
        this.listener = listener;
    }

    @Override // PageKeyedDataSource
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, GifItem> callback) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // Without a network, no request is made and only onNoNetwork is reported.
        if (!NetworkUtils.isNetworkAvailable(AppContext.get())) {
            this.listener.onNoNetwork();
            return;
        }
        ContentSearchApi instance = ContentSearchApi.Companion.getInstance();
        ContentSearchResult searchResult = instance.searchGifs(this.keyword, 0);
        // Only a request that failed gives null for a keyword: the server could not be reached.
        if (searchResult == null && !this.keyword.isEmpty()) {
            this.listener.onNoNetwork();
            return;
        }
        if (searchResult != null) {
            List<GifItem> results = searchResult.getGif();
            int nextOffset = searchResult.getNext_offset();
            // A server page with data but an empty gif list has its flag cleared yet fails the
            // emptiness check and ends in onNoResult. An empty keyword gives null from searchGifs,
            // skips the no-network branch above and also ends there.
            if (!searchResult.isNoResult()) {
                if (results != null && !results.isEmpty()) {
                    // No previous key is given, so no earlier pages are requested. If the server
                    // returns next_offset 50, the next loadAfter receives key 50.
                    callback.onResult(results, null, nextOffset);
                    return;
                }
            }
        }
        this.listener.onNoResult();
    }

    @Override // PageKeyedDataSource
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, GifItem> callback) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Integer key = params.key;
        Intrinsics.checkExpressionValueIsNotNull(key, "params.key");
        int offset = key.intValue();
        // Fetches the page at the key from the previous page; a null result or a null list passes
        // nothing to the callback.
        ContentSearchResult searchResult = ContentSearchApi.Companion.getInstance().searchGifs(this.keyword, offset);
        if (searchResult != null) {
            List<GifItem> results = searchResult.getGif();
            int nextOffset = searchResult.getNext_offset();
            if (results != null) {
                callback.onResult(results, nextOffset);
            }
        }
    }

    @Override // PageKeyedDataSource
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, GifItem> callback) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
    }

    /**
     * Creates sources for the current keyword. The keyword starts empty, and for that keyword a
     * source reports no result without sending a request.
     */
    public static final class GifPagingSourceFactory extends DataSource.Factory<Integer, GifItem> {
        private final SearchCallback listener;
        private String keyword;

        public GifPagingSourceFactory(SearchCallback listener) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            this.listener = listener;
            this.keyword = "";
        }

        public final String getKeyword() {
            return this.keyword;
        }

        /**
         * Only sources created after this call use the new keyword; a source already made keeps
         * its own.
         */
        public final void setKeyword(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.keyword = str;
        }

        @Override // DataSource.Factory
        public DataSource<Integer, GifItem> create() {
            return new GifPagingSource(this.keyword, this.listener);
        }
    }
}
