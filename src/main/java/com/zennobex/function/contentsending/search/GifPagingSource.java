package com.zennobex.function.contentsending.search;

import b.q.j_2;
import b.q.o;

import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.keyboardtrace.AppContext;
import com.zennobex.screen.NetworkUtils;

import g.f.b.i_2;

import java.util.List;

/**
 * Pages GIF search results by server offset for one fixed keyword.
 */
public final class GifPagingSource extends o<Integer, GifItem> {
    private final String keyword;
    private final SearchCallback listener;

    public interface SearchCallback {
        void onNoNetwork();

        void onNoResult();
    }

    public GifPagingSource(String keyword, SearchCallback listener) {
        i_2.b(keyword, "keyword");
        i_2.b(listener, "listener");
        this.keyword = keyword;
        this.listener = listener;
    }

    @Override // b.q.o
    public void a(o.e_2<Integer> params, o.c_2<Integer, GifItem> callback) {
        i_2.b(params, "params");
        i_2.b(callback, "callback");
        if (!NetworkUtils.isNetworkAvailable(AppContext.get())) {
            this.listener.onNoNetwork();
            return;
        }
        ContentSearchApi instance = ContentSearchApi.Companion.getInstance();
        ContentSearchResult searchResult = instance.searchGifs(this.keyword, 0);
        if (searchResult != null) {
            List<GifItem> results = searchResult.getGif();
            int nextOffset = searchResult.getNext_offset();
            // A null result, a result still flagged as empty, or a null or empty list all fall
            // through to onNoResult without calling the callback.
            if (!searchResult.isNoResult()) {
                if (results != null && !results.isEmpty()) {
                    // The server's next_offset becomes the key for the following page.
                    callback.a(results, null, nextOffset);
                    return;
                }
            }
        }
        this.listener.onNoResult();
    }

    @Override // b.q.o
    public void a(o.f_2<Integer> params, o.a_2<Integer, GifItem> callback) {
        i_2.b(params, "params");
        i_2.b(callback, "callback");
        Integer key = params.a;
        i_2.a((Object) key, "params.key");
        int offset = key.intValue();
        ContentSearchResult searchResult = ContentSearchApi.Companion.getInstance().searchGifs(this.keyword, offset);
        if (searchResult != null) {
            List<GifItem> results = searchResult.getGif();
            int nextOffset = searchResult.getNext_offset();
            if (results != null) {
                callback.a(results, nextOffset);
            }
        }
    }

    @Override // b.q.o
    public void b(o.f_2<Integer> params, o.a_2<Integer, GifItem> callback) {
        i_2.b(params, "params");
        i_2.b(callback, "callback");
    }

    /**
     * Creates sources with the keyword held at creation time; changing it later affects only
     * sources created afterwards.
     */
    public static final class GifPagingSourceFactory extends j_2.a_2<Integer, GifItem> {
        private final SearchCallback listener;
        private String keyword;

        public GifPagingSourceFactory(SearchCallback listener) {
            i_2.b(listener, "listener");
            this.listener = listener;
            // Until setKeyword is called the keyword is empty, so searchGifs returns null and the
            // first load reports onNoResult.
            this.keyword = "";
        }

        public final String getKeyword() {
            return this.keyword;
        }

        public final void setKeyword(String str) {
            i_2.b(str, "<set-?>");
            this.keyword = str;
        }

        @Override // b.q.j_2.a_2
        public j_2<Integer, GifItem> a() {
            return new GifPagingSource(this.keyword, this.listener);
        }
    }
}
