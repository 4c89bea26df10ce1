/*
 * Implements DictionaryDao on a Room database. Each write goes to one of the adapter or statement
 * objects built in the constructor, and query rows are mapped to DictionaryItem by hand. Writes
 * run inside a transaction that is marked successful only after the SQL returns, so an exception
 * leaves it unmarked and endTransaction rolls it back. Reads take a pooled RoomSQLiteQuery, walk
 * the cursor, and release both in finally. Each method checks that it is not on the main thread
 * before any SQL runs.
 */
package com.zennobex.dictionary;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennobex.base.utils.StringListConverter;
import com.zennobex.common.domain.DictionaryItem;

import java.util.ArrayList;
import java.util.List;

public final class DictionaryDaoImpl extends DictionaryDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<DictionaryItem> insertAdapter;

    private final EntityInsertionAdapter<DictionaryItem> insertOrIgnoreAdapter;

    private final EntityDeletionOrUpdateAdapter<DictionaryItem> deleteAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Each helper gets this same database and owns one fixed SQL string from its createQuery, so
     * the DAO methods only bind values and execute.
     */
    public DictionaryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new DictionaryInsertOrReplace(this, database);
        this.insertOrIgnoreAdapter = new DictionaryInsertOrIgnore(this, database);
        this.deleteAdapter = new DictionaryDeleteByDbId(this, database);
        this.deleteAllStatement = new DeleteAllDictionaryItems(this, database);
        this.deleteByIdStatement = new DeleteDictionaryItemById(this, database);
    }

    @Override
    public void clear() {
        // The statement is handed back in finally, so it is returned even when the delete throws.
        this.database.assertNotMainThread();
        // The acquire and release pair must stay matched so the shared statement can be handed out
        // again on the next call.
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        // The transaction starts after the statement is acquired; if executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and nothing is deleted.
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }

    @Override
    public void deleteById(int itemId) {
        // itemId fills the single placeholder, so it is compared with the id column, not dbID.
        this.database.assertNotMainThread();
        SupportSQLiteStatement stmt = this.deleteByIdStatement.acquire();
        // Placeholders count from 1. For example, deleteById(7) binds 7, widened to long, and runs
        // the delete for id 7.
        int _argIndex = 1;
        stmt.bindLong(_argIndex, itemId);
        this.database.beginTransaction();
        try {
            // Any number of matching rows is removed, including none; the returned row count is
            // not used.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(stmt);
        }
    }

    @Override
    public void insert(DictionaryItem... dictionaryItems) {
        // Every item goes through the replace adapter, so a conflicting stored row is overwritten.
        // An empty call writes nothing.
        this.database.assertNotMainThread();
        // All items share one transaction, so if a later item fails, the rows already written for
        // earlier items are rolled back too.
        this.database.beginTransaction();
        try {
            // The whole varargs array goes to the adapter, which binds and executes its statement
            // once per element.
            this.insertAdapter.insert(dictionaryItems);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<DictionaryItem> getAll() {
        // Column positions are looked up once by name before the loop, so the row mapping does not
        // depend on the table's column order.
        final String _sql = "SELECT * FROM DictionaryItem";
        // The count is 0 because the query has no placeholders; the pooled query is handed back in
        // the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotMainThread();
        Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            // getColumnIndexOrThrow throws when a column is missing from the result, so a table
            // lacking any of these eleven columns fails before any row is read.
            final int _cursorIndexOfDbID = CursorUtil.getColumnIndexOrThrow(_cursor, "dbID");
            final int _cursorIndexOfEngine = CursorUtil.getColumnIndexOrThrow(_cursor, "engine");
            final int _cursorIndexOfLocales = CursorUtil.getColumnIndexOrThrow(_cursor, "locales");
            final int _cursorIndexOfTargetEngineVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "targetEngineVersion");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            // The list is sized to the row count, so an empty table gives an empty list, never
            // null.
            final List<DictionaryItem> _result = new ArrayList<DictionaryItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DictionaryItem _item;
                _item = new DictionaryItem();
                _item.dbID = _cursor.getInt(_cursorIndexOfDbID);
                _item.engine = _cursor.getInt(_cursorIndexOfEngine);
                final List<String> _tmpLocales;
                // Reverses the listToString used when inserting, so locales go back to a list.
                _tmpLocales = StringListConverter.stringToList(_cursor.getString(_cursorIndexOfLocales));
                _item.locales = _tmpLocales;
                _item.targetEngineVersion = _cursor.getInt(_cursorIndexOfTargetEngineVersion);
                _item.category = _cursor.getInt(_cursorIndexOfCategory);
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                _item.size = _cursor.getInt(_cursorIndexOfSize);
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.md5 = _cursor.getString(_cursorIndexOfMd5);
                _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                _item.path = _cursor.getString(_cursorIndexOfPath);
                _result.add(_item);
            }

            return _result;
        } finally {
            // The cursor and query are released in finally, even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Integer> getAllIds() {
        // Only one column is selected, so the index 0 used below is always the id column.
        final String _sql = "SELECT id FROM DictionaryItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotMainThread();
        Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            // An empty table gives an empty list.
            final List<Integer> _result = new ArrayList<>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Integer _item;
                // A NULL id becomes a null element rather than 0, so callers must handle null
                // entries.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getInt(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
