/*
 * Runs the Subjects query filtered by the title that SubjectDaoImpl.findByTitle bound, and maps
 * each row to a ContentRecord. The LiveData built there reruns call() with this same bound
 * statement whenever Subjects is invalidated.
 */
package com.zennobex.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zennobex.db.Converters;
import com.zennobex.db.records.ContentRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class SubjectTitleQuery implements Callable<List<ContentRecord>> {
    final SubjectDaoImpl daoImpl;
    final RoomSQLiteQuery statement;

    SubjectTitleQuery(SubjectDaoImpl daoImpl, RoomSQLiteQuery statement) {
        this.daoImpl = daoImpl;
        this.statement = statement;
    }

    @Override
    public List<ContentRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(daoImpl.database, statement, false);
        try {
            // Indices are looked up by name on each call, so the loop does not depend on column
            // order; a missing column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            // Presized to the row count; no match gives an empty list, never null.
            final List<ContentRecord> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ContentRecord _item;
                // The id column goes into description and year into author; the constructor takes
                // title, author, description in that order.
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfId);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfYear);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item = new ContentRecord(_tmpTitle, _tmpAuthor, _tmpDescription);
                final String _tmp;
                // toImages always builds a new RecordLabel, so owner is never null, even for a
                // NULL images column, which gives a null label.
                _tmp = _cursor.getString(_cursorIndexOfOwner);
                _item.owner = Converters.toImages(_tmp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed in finally, so the cursor is freed even when mapping a row throws.
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // The bound statement is used on every call(); release() runs only here.
        statement.release();
    }
}
