/*
 * Builds and checks the trace database schema for Room. On first open it creates the
 * ActionStatistics table and records the identity hash. On a version change it verifies the
 * resulting table, and on each open it starts the invalidation tracker that LiveData reads depend
 * on. The DAO is made lazily, once per database object.
 */
package com.zennobex.keyboardtrace.trace.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of TraceDb, schema version 1: the table ActionStatistics.
 */
public final class TraceDb_Impl extends TraceDb {
    /**
     * Single source of column order for the table, the insert statement and its bindings, and the
     * migration check. Every column is stored as INTEGER NOT NULL.
     */
    static final String[] COLUMNS = {"id", "startTime", "wordsCorrected", "wordsCompleted", "wordsPredicted",
            "slideTrackLength", "slideInputWordsCount", "totalTaps", "tapsSaved", "emojiTyped", "picturesSent"};
    /**
     * Written to room_master_table and passed as both identity hashes; Room compares the stored
     * value on open.
     */
    private static final String HASH = "5e0c1f4b2a7d4c9e8f3a6b1d0c2e4f70";

    private volatile LocalActionDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // KeyboardTrace sets the destructive fallback when it builds the database, so a version
        // Room has no migration for drops and recreates the tables.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `ActionStatistics` (");
                for (String column : COLUMNS) {
                    // Produces `id` INTEGER NOT NULL, `startTime` INTEGER NOT NULL and so on, each
                    // with a trailing comma so that PRIMARY KEY can follow directly.
                    sql.append('`').append(column).append("` INTEGER NOT NULL, ");
                }
                db.execSQL(sql.append("PRIMARY KEY(`id`))").toString());
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{HASH});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `ActionStatistics`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>();
                for (String column : COLUMNS) {
                    // Expected shape: each column is INTEGER and not null, with id the only
                    // primary key at position 1 and the others at 0. There are no foreign keys or
                    // indices.
                    columns.put(column, new TableInfo.Column(column, "INTEGER", true, column.equals("id") ? 1 : 0));
                }
                TableInfo expected = new TableInfo("ActionStatistics", columns, new HashSet<>(), new HashSet<>());
                TableInfo existing = TableInfo.read(db, "ActionStatistics");
                // Any difference, such as a missing or retyped column, stops the open with the
                // expected and found schemas in the message.
                if (!expected.equals(existing)) {
                    throw new IllegalStateException("Migration didn't properly handle ActionStatistics.\n Expected:\n"
                            + expected + "\n Found:\n" + existing);
                }
            }
        }, HASH, HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Watches only ActionStatistics, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "ActionStatistics");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        beginTransaction();
        try {
            // Empties the table but keeps the table and its schema.
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `ActionStatistics`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public LocalActionDao getLocalActionDao() {
        // Double-checked with the volatile field so that concurrent callers share one DAO.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new LocalActionDaoImpl(this);
                }
            }
        }
        return dao;
    }
}
