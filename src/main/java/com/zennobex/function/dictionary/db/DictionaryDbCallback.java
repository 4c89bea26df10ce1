/*
 * Schema delegate that RoomOpenHelper drives for the dictionary database. It creates or drops the
 * DictionaryItem table, passes create and open events on to the callbacks registered on
 * DictionaryDb_Impl, and checks after a migration that the table has the expected shape. onOpen is
 * where the database handle is stored and invalidation tracking starts.
 */
package com.zennobex.function.dictionary.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class DictionaryDbCallback extends RoomOpenHelper.Delegate {
    final DictionaryDb_Impl db;

    /**
     * version goes to Room as the schema version, and DictionaryDb_Impl passes 6.
     */
    DictionaryDbCallback(final DictionaryDb_Impl db, int version) {
        super(version);
        this.db = db;
    }

    // Creates the table and records the identity hash.
    @Override
    public void createAllTables(SupportSQLiteDatabase database) {
        // Columns, types and NOT NULL flags here must stay in step with the expected TableInfo in
        // validateMigration, or validation throws.
        database.execSQL("CREATE TABLE IF NOT EXISTS `DictionaryItem` (`dbID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `engine` INTEGER NOT NULL, `locales` TEXT, `targetEngineVersion` INTEGER NOT NULL, `category` INTEGER NOT NULL, `version` INTEGER NOT NULL, `size` INTEGER NOT NULL, `id` INTEGER NOT NULL, `md5` TEXT, `downloadUrl` TEXT, `path` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under id 42, so running creation again does not
        // duplicate it. The hash must equal the first hash given to RoomOpenHelper in
        // DictionaryDb_Impl.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b558a97e78afc2b7bf3764eb724f27aa')");
    }

    // Drops the table.
    @Override
    public void dropAllTables(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS `DictionaryItem`");
    }

    // Notifies the registered callbacks that the database was created.
    @Override
    protected void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // callbacks() may be null when none were registered, so the loop is guarded. The size is
        // read once before iterating.
        if (db.callbacks() != null) {
            for (int i = 0, size = db.callbacks().size(); i < size; ++i)
                db.callbacks().get(i).onCreate(supportSQLiteDatabase);
        }
    }

    // Keeps the opened database and notifies the registered callbacks.
    @Override
    public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The handle is stored and the invalidation tracker is set up before the callbacks run, so
        // they see a ready database.
        db.open(supportSQLiteDatabase);
        if (db.callbacks() != null) {
            for (int i = 0, size = db.callbacks().size(); i < size; ++i)
                db.callbacks().get(i).onOpen(supportSQLiteDatabase);
        }
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase database) {}

    @Override
    public void onPreMigrate(SupportSQLiteDatabase database) {
        // Room's helper removes its FTS content-sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(database);
    }

    // Checks the migrated table against the expected schema.
    @Override
    protected void validateMigration(SupportSQLiteDatabase database) {
        HashMap<String, TableInfo.Column> columns = new HashMap<>(11);
        // The boolean is the NOT NULL flag and matches the CREATE statement. The last argument is
        // the primary-key position: 1 marks dbID as the only key column, and every other column
        // has 0.
        columns.put("dbID", new TableInfo.Column("dbID", "INTEGER", true, 1));
        columns.put("engine", new TableInfo.Column("engine", "INTEGER", true, 0));
        columns.put("locales", new TableInfo.Column("locales", "TEXT", false, 0));
        columns.put("targetEngineVersion", new TableInfo.Column("targetEngineVersion", "INTEGER", true, 0));
        columns.put("category", new TableInfo.Column("category", "INTEGER", true, 0));
        columns.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        columns.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        columns.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
        columns.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0));
        columns.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> indices = new HashSet<>(0);

        TableInfo expected = new TableInfo("DictionaryItem", columns, foreignKeys, indices);
        // Reads the actual columns, foreign keys and indices from SQLite for the comparison.
        TableInfo existing = TableInfo.read(database, "DictionaryItem");
        // Any difference fails the check and reports both descriptions. For example, md5 stored as
        // NOT NULL while the expected flag is false would fail.
        if (!expected.equals(existing)) {
            throw new IllegalStateException("Migration didn't properly handle DictionaryItem(com.zennobex.common.domain.DictionaryItem).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
    }
}
