/*
 * Abstract access to Subjects records: two queries return LiveData lists, and insertAll writes a
 * batch.
 */
package com.zennobex.db.dao;

import androidx.lifecycle.LiveData;

import com.zennobex.db.records.ContentRecord;

import java.util.List;

public abstract class SubjectDao {
    public abstract LiveData<List<ContentRecord>> getAll();

    public abstract void insertAll(List<ContentRecord> contentRecords);

    public abstract LiveData<List<ContentRecord>> findByTitle(String title);
}
