/*
 * Describes, for Retrofit, the GET request that fetches language detection data as an RxJava
 * Observable.
 */
package com.zennobex.function.langdetect;

import com.zennobex.common.api.ResultData;
import com.zennobex.function.langdetect.domain.ApiItem;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LangDetectService {
    @GET("phoenix/ld/get")
    Observable<ResultData<ApiItem>> fetchLangData(@Query("char_set") String charset, @Query("engine") String engine);
}
