package com.zennobex.repository.api;

import com.zennobex.db.records.ContentRecord;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VertexService {
    /**
     * A page of subjects: count rows from start.
     */
    @GET("vertex/subjects")
    Observable<ApiResponse<List<ContentRecord>>> fetch(@Query("start") int start, @Query("count") int count);
}
