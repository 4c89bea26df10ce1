/*
 * Concrete Room database for external themes. createOpenHelper wires ExternalThemeDbOpenCallback
 * into an open helper from the configured factory, and that helper then drives table creation and
 * the attach call on open. clearAllTables empties the one table in a transaction, and getDao
 * lazily builds a single shared DAO.
 */
package com.zennobex.keyboardview.theme.external;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class ExternalThemeDb_Impl extends ExternalThemeDb {
    private volatile ExternalThemeDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // This is schema version 1, and the first hash must match the one that createAllTables
        // writes to room_master_table.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new ExternalThemeDbOpenCallback(this, 1), "d10e0d78b696d75a8413332ce49ffb98", "7eb12460b599664e8775229d897bfa67");
        SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name);
        _builder.callback(_openCallback);
        SupportSQLiteOpenHelper.Configuration _config = _builder.build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_config);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so change tracking covers only this table.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "ExternalThemeDbItem");
    }

    List<Callback> callbacks() {
        return mCallbacks;
    }

    void attach(SupportSQLiteDatabase db) {
        // The database is stored before tracking starts, so later Room calls find it open.
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the delete runs synchronously.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ExternalThemeDbItem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public ExternalThemeDao getDao() {
        // Double-checked locking on the volatile field: every caller gets the same DAO, and the
        // lock is taken only until the DAO exists.
        if (dao != null) {
            return dao;
        } else {
            synchronized (this) {
                if (dao == null) {
                    dao = new ExternalThemeDao_Impl(this);
                }
                return dao;
            }
        }
    }
}
