package com.zennobex.db;

import androidx.room.a_2;
import androidx.room.h_2;
import androidx.room.v;

import b.s.a.c_2;

import com.zennobex.db.dao.SubjectDao;
import com.zennobex.db.dao.SubjectDaoImpl;

import java.util.HashMap;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class VertexDb_Impl extends VertexDb {
  /**
   * volatile so a thread that sees a non-null DAO also sees it fully built, which the unlocked
   * check in subjectDao() depends on.
   */
  private volatile SubjectDao _subjectDao;

  // Builds the open helper around the schema callback (version 6)
  @Override
  protected c_2 a(a_2 configuration) {
    // The first hash string is the same one VertexDbCallback writes into room_master_table; the
    // two must stay identical.
    final v _openCallback = new v(configuration, new VertexDbCallback(this, 6), "cb49c6c9bd503007a3fe86f145f811f2", "6c5c054aeefa03e58e7fd57b21f4058b");
    final c_2.b_2.a_2 _sqliteConfigBuilder = c_2.b_2.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(_openCallback);
    final c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  // Tracks changes on the Movie and Subjects tables
  @Override
  protected h_2 d() {
    // Both maps are empty: there are no shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names must match the tables VertexDbCallback creates.
    return new h_2(this, _shadowTablesMap, _viewTables, "Movie","Subjects");
  }

  @Override
  public SubjectDao subjectDao() {
    // Fast path without locking once the DAO exists.
    if (_subjectDao != null) {
      return _subjectDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads racing here still create only one
        // SubjectDaoImpl.
        if(_subjectDao == null) {
          _subjectDao = new SubjectDaoImpl(this);
        }
        return _subjectDao;
      }
    }
  }
}
