/*
 * Concrete Room database for the dictionary. It wires DictionaryDbCallback into an open helper,
 * tracks DictionaryItem for invalidation, and builds one DAO lazily. The callback calls
 * callbacks() and open() to reach RoomDatabase's protected fields, so those two methods link the
 * schema delegate to this class.
 */
package com.zennobex.function.dictionary.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zennobex.dictionary.DictionaryDao;
import com.zennobex.dictionary.DictionaryDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class DictionaryDb_Impl extends DictionaryDb {
    /**
     * volatile so that the unsynchronized first read in getDictionaryDao sees a fully published
     * instance.
     */
    private volatile DictionaryDao dictionaryDao;

    // Builds the open helper that runs the schema delegate.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 6. The first hash must match the one written in createAllTables, and the
        // second is Room's legacy hash.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new DictionaryDbCallback(this, 6), "b558a97e78afc2b7bf3764eb724f27aa", "f54d2c8d1e3637e426df6f93bb55015d");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(callback);
        SupportSQLiteOpenHelper.Configuration config = builder.build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    // Tracks changes to the DictionaryItem table.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "DictionaryItem");
    }

    @Override
    public void clearAllTables() {
        // Room forbids this call on the main thread. The delete runs in one transaction, so a
        // failure leaves the rows intact.
        assertNotMainThread();
        beginTransaction();
        try {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `DictionaryItem`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    // The schema delegate's access to RoomDatabase's protected state.
    List<RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    void open(SupportSQLiteDatabase database) {
        mDatabase = database;
        internalInitInvalidationTracker(database);
    }

    @Override
    public DictionaryDao getDictionaryDao() {
        // Double-checked locking: once the DAO is built, the fast path skips the lock. The second
        // check under the lock stops two threads from each creating a DAO.
        if (dictionaryDao != null) {
            return dictionaryDao;
        }
        synchronized (this) {
            if (dictionaryDao == null) {
                dictionaryDao = new DictionaryDaoImpl(this);
            }
            return dictionaryDao;
        }
    }
}
