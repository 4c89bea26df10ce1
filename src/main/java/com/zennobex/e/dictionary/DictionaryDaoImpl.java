package com.zennobex.e.dictionary;

import android.database.Cursor;

import androidx.room.B;
import androidx.room.b.a_2;
import androidx.room.b_2;
import androidx.room.c_2;
import androidx.room.t;
import androidx.room.w;

import b.s.a.f_2;

import com.zennobex.base.utils.StringListConverter;
import com.zennobex.common.domain.DictionaryItem;

import java.util.ArrayList;
import java.util.List;

public final class DictionaryDaoImpl extends DictionaryDao {
    private final t database;

    private final c_2 insertAdapter;

    private final c_2 insertOrIgnoreAdapter;

    private final b_2 deleteAdapter;

    private final B deleteAllStatement;

    private final B deleteByIdStatement;

    public DictionaryDaoImpl(t database) {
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
        this.database.b();
        f_2 stmt = this.deleteAllStatement.a();
        this.database.c();
        try {
            stmt.f();
            this.database.m();
        } finally {
            this.database.e();
            this.deleteAllStatement.a(stmt);
        }
    }

    @Override
    public void deleteById(int itemId) {
        // itemId fills the single placeholder, so it is compared with the id column, not dbID.
        this.database.b();
        f_2 stmt = this.deleteByIdStatement.a();
        int _argIndex = 1;
        stmt.a(_argIndex, itemId);
        this.database.c();
        try {
            stmt.f();
            this.database.m();
        } finally {
            this.database.e();
            this.deleteByIdStatement.a(stmt);
        }
    }

    @Override
    public void insert(DictionaryItem... dictionaryItems) {
        // Every item goes through the replace adapter, so a conflicting stored row is overwritten.
        // An empty call writes nothing.
        this.database.b();
        this.database.c();
        try {
            this.insertAdapter.a(dictionaryItems);
            this.database.m();
        } finally {
            this.database.e();
        }
    }

    @Override
    public List<DictionaryItem> getAll() {
        // Column positions are looked up once by name before the loop, so the row mapping does not
        // depend on the table's column order.
        final String _sql = "SELECT * FROM DictionaryItem";
        final w _statement = w.a(_sql, 0);
        this.database.b();
        Cursor _cursor = androidx.room.b.b_2.a(this.database, _statement, false);
        try {
            final int _cursorIndexOfDbID = a_2.a(_cursor, "dbID");
            final int _cursorIndexOfEngine = a_2.a(_cursor, "engine");
            final int _cursorIndexOfLocales = a_2.a(_cursor, "locales");
            final int _cursorIndexOfTargetEngineVersion = a_2.a(_cursor, "targetEngineVersion");
            final int _cursorIndexOfCategory = a_2.a(_cursor, "category");
            final int _cursorIndexOfVersion = a_2.a(_cursor, "version");
            final int _cursorIndexOfSize = a_2.a(_cursor, "size");
            final int _cursorIndexOfId = a_2.a(_cursor, "id");
            final int _cursorIndexOfMd5 = a_2.a(_cursor, "md5");
            final int _cursorIndexOfDownloadUrl = a_2.a(_cursor, "downloadUrl");
            final int _cursorIndexOfPath = a_2.a(_cursor, "path");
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
            _statement.b();
        }
    }

    @Override
    public List<Integer> getAllIds() {
        final String _sql = "SELECT id FROM DictionaryItem";
        final w _statement = w.a(_sql, 0);
        this.database.b();
        Cursor _cursor = androidx.room.b.b_2.a(this.database, _statement, false);
        try {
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
            _statement.b();
        }
    }
}
