/*
 * Concrete Room database for schema version 6: createOpenHelper wraps VertexDbCallback in a
 * RoomOpenHelper and lets the configured factory build the SQLite helper. When the callback's
 * onOpen calls open(), the connection is stored and the invalidation tracker, created for Movie
 * and Subjects, is attached to it. The SubjectDao is built lazily once and then shared by every
 * caller.
 */
package com.zennobex.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zennobex.db.dao.SubjectDao;
import com.zennobex.db.dao.SubjectDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class VertexDb_Impl extends VertexDb {
  private volatile SubjectDao _subjectDao;

  // Builds the open helper around the schema callback (version 6)
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash is the identity RoomOpenHelper checks against room_master_table, so it must
    // equal the value createAllTables() inserts there.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new VertexDbCallback(this, 6), "cb49c6c9bd503007a3fe86f145f811f2", "6c5c054aeefa03e58e7fd57b21f4058b");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tracks changes on the Movie and Subjects tables
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are observed; no shadow or view tables exist, so both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Movie","Subjects");
  }

  @Override
  public void clearAllTables() {
    assertNotMainThread();
    // Both deletes share one transaction, so a failure before setTransactionSuccessful leaves both
    // tables unchanged.
    beginTransaction();
    try {
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Movie`");
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Subjects`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  // The schema callback's access to RoomDatabase's protected state.
  List<RoomDatabase.Callback> callbacks() {
    return mCallbacks;
  }

  void open(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  @Override
  public SubjectDao subjectDao() {
    if (_subjectDao != null) {
      return _subjectDao;
    } else {
      synchronized(this) {
        // The volatile read above skips the lock once the DAO exists; this second check under the
        // lock keeps two threads from building two instances.
        if(_subjectDao == null) {
          _subjectDao = new SubjectDaoImpl(this);
        }
        return _subjectDao;
      }
    }
  }
}
