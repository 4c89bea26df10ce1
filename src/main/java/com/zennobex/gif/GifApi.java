/*
 * Retrofit interface for GIF content: tag categories by locale, free-text search with paging, and
 * search within one tag. Each reply is wrapped in ResultData.
 */
package com.zennobex.gif;

import com.zennobex.common.api.ResultData;
import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.function.contentsending.search.ContentSearchResult;
import com.zennobex.function.contentsending.send.gif.GifCategoryItems;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GifApi {

    @GET("gif/tags")
    Call<ResultData<GifCategoryItems>> getGifCategories(@Query("locale") String meta);

    @GET("gif/search/query")
    Call<ResultData<ContentSearchResult>> searchGifs(@Query("q") String type, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Here limit and offset are boxed Integer, unlike in searchGifs, so passing null leaves those
     * query parameters out of the URL.
     */
    @GET("gif/search/tag")
    Call<ResultData<List<GifItem>>> searchGifsByTag(
            @Query("locale") String locale,
            @Query("tag") String tag,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset
            );
}
