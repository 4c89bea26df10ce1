/*
 * Hooks for a network-bound resource holding the first page of content records. The local source
 * is every stored record, and a fetch is wanted only when that source is null or empty. The
 * network call is fetch(0, 10), and the response's data is inserted into the local table.
 */
package com.zennobex.vertex;

import androidx.lifecycle.LiveData;

import com.zennobex.db.records.ContentRecord;
import com.zennobex.repository.api.ApiResponse;
import com.zennobex.vertex.util.NetworkBoundResource;

import io.reactivex.Observable;

import java.util.List;

class VertexFirstPageResource extends NetworkBoundResource<List<ContentRecord>, ApiResponse<List<ContentRecord>>> {

  final VertexRepository repository;

  VertexFirstPageResource(VertexRepository repository) {
    super();

    this.repository = repository;
  }

  @Override
  protected void saveCallResult(ApiResponse<List<ContentRecord>> response) {
    List<ContentRecord> result = response.getData();
    repository.db.subjectDao().insertAll(result);
  }

  @Override
  protected boolean shouldFetch(List<ContentRecord> data) {
    // For example, an empty list gives true and a one-record list gives false, so stored records
    // are not fetched again here.
    return data == null || data.isEmpty();
  }

  @Override
  protected Observable<ApiResponse<List<ContentRecord>>> createCall() {
    return repository.service.fetch(0, 10);
  }

  @Override
  protected LiveData<List<ContentRecord>> loadFromDb() {
    return repository.db.subjectDao().getAll();
  }
}
