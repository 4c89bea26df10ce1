package com.zennobex.function.contentsending.search;

import com.zennobex.common.api.ApiClient;
import com.zennobex.common.api.ResultData;
import com.zennobex.e.gif.GifApi;

import g.f.b.i_2;

import k.E;

public final class ContentSearchApi {
    public static final Companion Companion = new Companion(null);
    private static final ContentSearchApi INSTANCE = new ContentSearchApi();

    public static final ContentSearchApi getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for an empty keyword without any request, on any exception, and when the
     * response check fails or response.a() is null.
     */
    public final ContentSearchResult searchGifs(String keyword, int offset) {
        i_2.b(keyword, "keyword");
        if (i_2.a((Object) keyword, (Object) "")) {
            return null;
        }
        // Each request asks for a page of 50 items starting at offset.
        k.b_2<ResultData<ContentSearchResult>> call = ApiClient.getInstance().getRetrofit().a(GifApi.class).searchGifs(keyword, 50, offset);
        try {
            E<ResultData<ContentSearchResult>> response = call.execute();
            i_2.a(response, "response");
            if (!response.e()) return null;
            if (response.a() != null) {
                ResultData<ContentSearchResult> data = response.a();
                if (data.data != null) {
                    ResultData<ContentSearchResult> dataSearch = response.a();
                    // Only a body with data is marked as having results.
                    dataSearch.data.setNoResult(false);
                    ResultData<ContentSearchResult> dataSearch2 = response.a();
                    return dataSearch2.data;
                }
                // With no data, the empty result keeps isNoResult true, so the caller treats it as
                // no result.
                return new ContentSearchResult();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static final class Companion {
        private Companion() {
        }

        public final ContentSearchApi getInstance() {
            return ContentSearchApi.getInstance();
        }

        public Companion(g.f.b.g_2 marker) {
            this();
        }
    }
}
