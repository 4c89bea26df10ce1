/*
 * Runs the word-count queries against the Room database. Reads bind their arguments into a pooled
 * RoomSQLiteQuery, map each cursor row to a DbItem and always close the cursor and release the
 * query; writes reuse the three statement and adapter objects built in the constructor and run
 * inside a transaction. Every method first checks it is not on the main thread.
 */
package com.zennobex.function.langdetect;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennobex.function.langdetect.domain.DbItem;

import java.util.ArrayList;
import java.util.List;

public final class LangDetectDaoImpl extends LangDetectDao {
  private final RoomDatabase database;

  /**
   * Built once with this database and reused by every insertAll call.
   */
  private final EntityInsertionAdapter<DbItem> insertAdapter;

  /**
   * Shared statements are acquired per call and must be released afterwards so another call can
   * reuse them.
   */
  private final SharedSQLiteStatement incrementStatement;

  private final SharedSQLiteStatement deleteStatement;

  public LangDetectDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new WordInsertAdapter(this,database);
    this.incrementStatement = new IncrementCountStatement(this,database);
    this.deleteStatement = new DeleteAllStatement(this,database);
  }

  @Override
  public List<DbItem> findByWord(final String item) {
    final String _sql = "SELECT * FROM LangDetectorDbItem where word = ?";
    // The 1 is the number of bind arguments; the query object comes from a pool and is returned by
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (item == null) {
      // A null word binds NULL, and since word = NULL is never true in SQL, the result is then an
      // empty list.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, item);
    }
    // Room throws here when called on the main thread unless the database was built to allow it.
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // Columns are looked up by name so the mapping holds whatever order SELECT * returns; a
      // missing column throws.
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Capacity matches the row count, so the list never grows while filling.
      final List<DbItem> _result = new ArrayList<DbItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbItem _item;
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        // The id goes to the constructor; the word column feeds label and the count column feeds
        // index.
        _item = new DbItem(_tmpId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item.setIndex(_tmpIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are freed even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotMainThread();
    // The statement is acquired before the transaction and released only after it ends.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this call endTransaction rolls the delete back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public void insertAll(final DbItem... item) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // All rows go in one transaction, so a failure on any row rolls back the whole batch.
      insertAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<DbItem> getAll() {
    // Same row mapping as findByWord, with no arguments to bind.
    final String _sql = "SELECT * FROM LangDetectorDbItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<DbItem> _result = new ArrayList<DbItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbItem _item;
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item = new DbItem(_tmpId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item.setIndex(_tmpIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void incrementCount(final String item) {
    database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = incrementStatement.acquire();
    int _argIndex = 1;
    if (item == null) {
      // A null word matches no row, so nothing is updated.
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, item);
    }
    database.beginTransaction();
    try {
      // Runs the UPDATE; the number of changed rows is discarded.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      incrementStatement.release(_stmt);
    }
  }
}
