/*
 * Room open-helper delegate for the external-theme database. It creates or drops the single table
 * and writes the schema identity hash. It also forwards create and open events to the database's
 * registered callbacks. After a migration, it checks that the table on disk has exactly the
 * expected columns. onOpen first attaches the opened database to ExternalThemeDb_Impl, which
 * starts its invalidation tracking.
 */
package com.zennobex.keyboardview.theme.external;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class ExternalThemeDbOpenCallback extends RoomOpenHelper.Delegate {
    final ExternalThemeDb_Impl database;

    /**
     * version is the schema version handed to Room, which compares it with the stored version to
     * decide between creating and migrating.
     */
    ExternalThemeDbOpenCallback(ExternalThemeDb_Impl db, int version) {
        super(version);
        this.database = db;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // SQLite assigns id when it is inserted as NULL; externalId may be NULL, and themeId may
        // not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ExternalThemeDbItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `externalId` TEXT, `themeId` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the identity hash passed to RoomOpenHelper in ExternalThemeDb_Impl;
        // Room checks it on open and rejects a mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd10e0d78b696d75a8413332ce49ffb98')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ExternalThemeDbItem`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
        // The callback list can be null when no callbacks were registered.
        if (database.callbacks() != null) {
            int size = database.callbacks().size();
            for (int i = 0; i < size; i++) {
                database.callbacks().get(i).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Attaching comes first, so the database and its invalidation tracker are ready before any
        // user callback runs.
        database.attach(db);
        if (database.callbacks() != null) {
            int size = database.callbacks().size();
            for (int i = 0; i < size; i++) {
                database.callbacks().get(i).onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
        // Drops Room's FTS sync triggers after a migration.
        DBUtil.dropFtsSyncTriggers(db);
    }

    // Checks that the table on disk matches the expected schema after a migration.
    @Override
    protected void validateMigration(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> _columnsExternalThemeDbItem = new HashMap<>(3);
        // The arguments are name, SQL type, not-null flag and primary-key position; only id is
        // part of the key, at position 1.
        _columnsExternalThemeDbItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsExternalThemeDbItem.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0));
        _columnsExternalThemeDbItem.put("themeId", new TableInfo.Column("themeId", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysExternalThemeDbItem = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesExternalThemeDbItem = new HashSet<>(0);
        TableInfo _infoExternalThemeDbItem = new TableInfo("ExternalThemeDbItem", _columnsExternalThemeDbItem, _foreignKeysExternalThemeDbItem, _indicesExternalThemeDbItem);
        // Reads the columns, foreign keys and indices actually present. Any difference, even a
        // changed nullability, fails the comparison below.
        TableInfo _existingExternalThemeDbItem = TableInfo.read(db, "ExternalThemeDbItem");
        if (!_infoExternalThemeDbItem.equals(_existingExternalThemeDbItem)) {
            throw new IllegalStateException("Migration didn't properly handle ExternalThemeDbItem(com.zennobex.keyboardview.theme.external.ExternalThemeDbItem).\n Expected:\n" + _infoExternalThemeDbItem + "\n Found:\n" + _existingExternalThemeDbItem);
        }
    }
}
