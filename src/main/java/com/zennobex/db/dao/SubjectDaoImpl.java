/*
 * Implements SubjectDao on one RoomDatabase. The constructor builds a replace, an ignore and a
 * delete adapter plus a clear statement, all on that database. Reads wrap a RoomSQLiteQuery in
 * SubjectAllQuery or SubjectTitleQuery and return LiveData from the invalidation tracker keyed on
 * Subjects, while insertAll writes through the replace adapter.
 */
package com.zennobex.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.zennobex.db.records.ContentRecord;

import java.util.List;

@SuppressWarnings("unchecked")
public final class SubjectDaoImpl extends SubjectDao {
    final RoomDatabase database;

    private final EntityInsertionAdapter<ContentRecord> replaceAdapter;

    private final EntityInsertionAdapter<ContentRecord> ignoreAdapter;

    private final EntityDeletionOrUpdateAdapter<ContentRecord> deleteAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public SubjectDaoImpl(RoomDatabase database) {
        this.database = database;
        this.replaceAdapter = new SubjectReplaceAdapter(this, database);
        this.ignoreAdapter = new SubjectIgnoreAdapter(this, database);
        this.deleteAdapter = new SubjectDeleteAdapter(this, database);
        this.deleteAllStatement = new SubjectClearStatement(this, database);
    }

    @Override
    public LiveData<List<ContentRecord>> getAll() {
        final String _sql = "SELECT * FROM Subjects";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"Subjects"}, false, new SubjectAllQuery(this, _statement));
    }

    @Override
    public LiveData<List<ContentRecord>> findByTitle(String title) {
        final String _sql = "SELECT * FROM Subjects where title = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null title is bound as SQL NULL; since title = NULL is never true in SQLite, that
        // LiveData yields an empty list.
        if (title == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, title);
        }
        return database.getInvalidationTracker().createLiveData(new String[]{"Subjects"}, false, new SubjectTitleQuery(this, _statement));
    }

    @Override
    public void insertAll(List<ContentRecord> contentRecords) {
        // Throws on the main thread; the whole list runs in one transaction, so a failing row
        // rolls back every row inserted before it.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // INSERT OR REPLACE: a record whose id already exists overwrites the stored row.
            replaceAdapter.insert(contentRecords);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
