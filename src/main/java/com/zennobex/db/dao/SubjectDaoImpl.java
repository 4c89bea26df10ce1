package com.zennobex.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.B;
import androidx.room.b_2;
import androidx.room.t;
import androidx.room.w;

import com.zennobex.db.records.ContentRecord;

import java.util.List;

@SuppressWarnings("unchecked")
public final class SubjectDaoImpl extends SubjectDao {
    final t database;

    private final androidx.room.c_2 replaceAdapter;

    private final androidx.room.c_2 ignoreAdapter;

    private final b_2 deleteAdapter;

    private final B deleteAllStatement;

    /**
     * The adapters are built once per DAO and shared by every call.
     */
    public SubjectDaoImpl(t database) {
        this.database = database;
        this.replaceAdapter = new SubjectReplaceAdapter(this, database);
        this.ignoreAdapter = new SubjectIgnoreAdapter(this, database);
        this.deleteAdapter = new SubjectDeleteAdapter(this, database);
        this.deleteAllStatement = new SubjectClearStatement(this, database);
    }

    @Override
    public LiveData<List<ContentRecord>> getAll() {
        final String _sql = "SELECT * FROM Subjects";
        final w _statement = w.a(_sql, 0);
        // The table array names the one table the SQL reads; keep the two in step.
        return database.g().a(new String[]{"Subjects"}, false, new SubjectAllQuery(this, _statement));
    }

    @Override
    public LiveData<List<ContentRecord>> findByTitle(String title) {
        final String _sql = "SELECT * FROM Subjects where title = ?";
        final w _statement = w.a(_sql, 1);
        // A null title binds NULL, and title = NULL matches no row, so the list is empty.
        if (title == null) {
            _statement.a(1);
        } else {
            _statement.a(1, title);
        }
        return database.g().a(new String[]{"Subjects"}, false, new SubjectTitleQuery(this, _statement));
    }

    @Override
    public void insertAll(List<ContentRecord> contentRecords) {
        // Both calls run before the try.
        database.b();
        database.c();
        try {
            // Uses the replace adapter, so an existing id is overwritten.
            replaceAdapter.a(contentRecords);
            // Reached only when every record was written without throwing.
            database.m();
        } finally {
            // Runs whether or not the insert threw.
            database.e();
        }
    }
}
