/*
 * Implements LangDetectorDb for Room: it creates the word table, checks the schema on open, clears
 * rows and hands out one shared DAO. Room calls createOpenHelper and createInvalidationTracker
 * while building the database, and the delegate's callbacks run when the file is created, opened
 * or migrated. LangDetectorDb.open pairs it with destructive fallback, so a version change drops
 * and recreates the table instead of migrating.
 */
package com.zennobex.function.langdetect;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
public final class LangDetectorDb_Impl extends LangDetectorDb {
  // Volatile so that the unlocked read in getDao sees a fully built DAO published by another
  // thread.
  private volatile LangDetectDao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 is the schema version; opening a file with a different version goes through migration
    // or, with destructive fallback, dropAllTables then createAllTables.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The id is an autoincrementing primary key, and word and count must both be present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LangDetectorDbItem` (`word` TEXT NOT NULL, `count` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema hash so Room can compare it with the hash passed to the helper below
        // when it opens the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '45d59891a9b62c6e4f922c953ccdfafe')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the word table is dropped; Room manages its own master table.
        _db.execSQL("DROP TABLE IF EXISTS `LangDetectorDbItem`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // Runs every callback registered on the builder, in order, after the tables exist.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database handle is stored and the invalidation tracker set up before user callbacks
        // run, so those callbacks can already query.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // No FTS tables exist here, so this is Room's standard step before migrating.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Describes the expected table: name, SQL type, NOT NULL, and primary key position, where
        // 1 marks id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsLangDetectorDbItem = new HashMap<String, TableInfo.Column>(3);
        _columnsLangDetectorDbItem.put("word", new TableInfo.Column("word", "TEXT", true, 0));
        _columnsLangDetectorDbItem.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsLangDetectorDbItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLangDetectorDbItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLangDetectorDbItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLangDetectorDbItem = new TableInfo("LangDetectorDbItem", _columnsLangDetectorDbItem, _foreignKeysLangDetectorDbItem, _indicesLangDetectorDbItem);
        final TableInfo _existingLangDetectorDbItem = TableInfo.read(_db, "LangDetectorDbItem");
        // Any difference in columns, keys or indices from the table actually read from the file
        // aborts with both descriptions in the message.
        if (! _infoLangDetectorDbItem.equals(_existingLangDetectorDbItem)) {
          throw new IllegalStateException("Migration didn't properly handle LangDetectorDbItem(com.zennobex.function.langdetect.domain.LangDetectorDbItem).\n"
                  + " Expected:\n" + _infoLangDetectorDbItem + "\n"
                  + " Found:\n" + _existingLangDetectorDbItem);
        }
      }
    }, "45d59891a9b62c6e4f922c953ccdfafe", "eda8c4752b2964fc19f58d05f43db6b4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The helper factory comes from the builder configuration, so the file name and callbacks
    // above go to whatever SQLite backend it creates.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow or view tables exist, so the tracker watches only the word table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LangDetectorDbItem");
  }

  @Override
  public void clearAllTables() {
    assertNotMainThread();
    beginTransaction();
    try {
      // Deletes the rows but keeps the table, inside a transaction that rolls back if the
      // statement throws.
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `LangDetectorDbItem`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public LangDetectDao getDao() {
    // Double-checked locking: the lock is taken only until the first DAO exists, and the second
    // check inside stops two threads from each building one.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new LangDetectDaoImpl(this);
        }
        return _dao;
      }
    }
  }
}
