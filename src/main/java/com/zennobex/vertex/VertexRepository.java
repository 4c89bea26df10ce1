/*
 * Holds the service and database that the content resources read through their repository field.
 */
package com.zennobex.vertex;

import androidx.lifecycle.LiveData;

import com.zennobex.db.VertexDb;
import com.zennobex.db.records.ContentRecord;
import com.zennobex.repository.api.VertexService;
import com.zennobex.vertex.model.Resource;

import java.util.List;

public class VertexRepository {

  VertexService service;
  VertexDb db;

  VertexRepository(VertexService service, VertexDb db) {
    this.service = service;
    this.db = db;
  }

  public LiveData<Resource<List<ContentRecord>>> loadFirstPage() {
    // Each call creates a fresh resource, so each caller gets its own LiveData and load.
    return new VertexFirstPageResource(this).asLiveData();
  }

  public LiveData<Resource<List<ContentRecord>>> searchVertices(String query) {
    return new VertexSearchResource(this, query).asLiveData();
  }
}
