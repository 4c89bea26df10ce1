/*
 * Retrofit interface for the dictionary upgrade endpoint. Its three arguments become the locale,
 * engine and dict query parameters, and the returned Call has the type DictionaryFetchCallback
 * handles.
 */
package com.zennobex.dictionary;

import com.zennobex.common.api.ResultData;
import com.zennobex.common.domain.DictionaryItems;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DictionaryUpgradeApi {
    // Request method and URL specified in the annotation
    @GET("phoenix/lm/upgrade")
    Call<ResultData<DictionaryItems>> upgradeDictionary(
        @Query("locale") String meta,
        @Query("engine") String engine,
        @Query("dict") String version);
}
