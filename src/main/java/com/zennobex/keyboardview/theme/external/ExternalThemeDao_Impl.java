/*
 * Room-backed implementation of the external-theme DAO. getAll runs a SELECT through a pooled
 * query object, copies each cursor row into a new item, and always frees the cursor and the query.
 * insert runs the prebuilt insertion adapter inside one transaction. The constructor builds every
 * statement adapter once, against the same database.
 */
package com.zennobex.keyboardview.theme.external;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public final class ExternalThemeDao_Impl extends ExternalThemeDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement deleteAllQuery;

    public ExternalThemeDao_Impl(RoomDatabase database) {
        this.database = database;

        this.insertionAdapter = new ExternalThemeInsertAdapter(this, database);
        this.deletionAdapter = new ExternalThemeDeleteAdapter(this, database);
        this.updateAdapter = new ExternalThemeUpdateAdapter(this, database);
        this.deleteAllQuery = new ExternalThemeDeleteAllQuery(this, database);
    }

    @Override
    public List<ExternalThemeDbItem> getAll() {
        final String _sql = "SELECT * FROM ExternalThemeDbItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room throws here when this is called inside a suspending transaction, because this
        // blocking read would not take part in it.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            // Column positions are looked up once by name, so a missing column throws before any
            // row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
            final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "themeId");
            // The list is sized to the row count; an empty table gives an empty list, never null.
            final List<ExternalThemeDbItem> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                final ExternalThemeDbItem entity = new ExternalThemeDbItem();
                entity.id = _cursor.getLong(_cursorIndexOfId);
                // externalId is a nullable column, so this can yield null.
                entity.externalId = _cursor.getString(_cursorIndexOfExternalId);
                entity.themeId = _cursor.getInt(_cursorIndexOfThemeId);

                _result.add(entity);
            }

            return _result;
        } finally {
            // This runs on success and on exceptions. The cursor is closed first, then the query
            // object goes back to Room's pool, so it must not be used after this.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long[] insert(ExternalThemeDbItem... items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One row id is returned per item, in argument order; an item whose id is 0 gets a
            // freshly assigned id.
            final long[] _result = this.insertionAdapter.insertAndReturnIdsArray(items);
            // Without this mark, endTransaction below rolls the inserts back. If the adapter
            // throws, the mark is skipped and nothing is kept.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }
}
