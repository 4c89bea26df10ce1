/*
 * Runs GIF keyword searches against the server through the shared ApiClient's Retrofit GifApi.
 * searchGifs sends one blocking request per call and turns the wrapped ResultData response into a
 * ContentSearchResult, or null when no usable answer came back. GifPagingSource calls it at offset
 * 0 for the first page and, for later pages, at the offset the previous page returned.
 */
package com.zennobex.function.contentsending.search;

import com.zennobex.common.api.ApiClient;
import com.zennobex.common.api.ResultData;
import com.zennobex.gif.GifApi;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Response;

public final class ContentSearchApi {
    /**
     * A second route to the same singleton, used by GifPagingSource as
     * ContentSearchApi.Companion.getInstance().
     */
    public static final Companion Companion = new Companion(null);
    private static final ContentSearchApi INSTANCE = new ContentSearchApi();

    public static final ContentSearchApi getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for an empty keyword without any request, on any exception, and when the
     * response check fails or response.body() is null.
     */
    public final ContentSearchResult searchGifs(String keyword, int offset) {
        Intrinsics.checkParameterIsNotNull(keyword, "keyword");
        if (keyword.isEmpty()) {
            return null;
        }
        // Each request asks for 50 items starting at offset; the call is only built here and is
        // sent by execute below.
        Call<ResultData<ContentSearchResult>> call = ApiClient.getInstance().getRetrofit().create(GifApi.class).searchGifs(keyword, 50, offset);
        try {
            // execute blocks the calling thread until the response arrives or an exception is
            // thrown.
            Response<ResultData<ContentSearchResult>> response = call.execute();
            Intrinsics.checkExpressionValueIsNotNull(response, "response");
            if (!response.isSuccessful()) return null;
            if (response.body() != null) {
                ResultData<ContentSearchResult> data = response.body();
                if (data.data != null) {
                    // Clears the flag that ContentSearchResult starts with, so a page parsed from
                    // data counts as a real answer even when its list is empty.
                    data.data.setNoResult(false);
                    return data.data;
                }
                // A body without data gives an empty result whose no-result flag stays set and
                // whose list is null.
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

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
