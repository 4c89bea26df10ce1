/*
 * Network-bound resource for a title search. The local source is the records matching the stored
 * query, and a fetch is wanted only when that result is null or empty. Fetched data is inserted
 * into the same local table.
 */
package com.zennobex.vertex;

import androidx.lifecycle.LiveData;

import com.zennobex.db.records.ContentRecord;
import com.zennobex.repository.api.ApiResponse;
import com.zennobex.vertex.util.NetworkBoundResource;

import io.reactivex.Observable;

import java.util.List;

class VertexSearchResource extends NetworkBoundResource<List<ContentRecord>, ApiResponse<List<ContentRecord>>> {

  final VertexRepository repository;
  final String query;

  VertexSearchResource(VertexRepository repository, String query) {
    super();

    this.repository = repository;
    this.query = query;
  }

  @Override
  protected void saveCallResult(ApiResponse<List<ContentRecord>> response) {
    List<ContentRecord> result = response.getData();
    repository.db.subjectDao().insertAll(result);
  }

  @Override
  protected boolean shouldFetch(List<ContentRecord> data) {
    return data == null || data.isEmpty();
  }

  @Override
  protected Observable<ApiResponse<List<ContentRecord>>> createCall() {
    return repository.service.fetch(0, 10);
  }

  @Override
  protected LiveData<List<ContentRecord>> loadFromDb() {
    // query is passed unchanged to findByTitle, and a null or empty result there is what triggers
    // the fetch.
    return repository.db.subjectDao().findByTitle(query);
  }
}
