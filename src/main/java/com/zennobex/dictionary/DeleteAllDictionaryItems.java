/*
 * Supplies the SQL for a reusable Room statement that empties the DictionaryItem table;
 * DictionaryDaoImpl.clear acquires, runs and releases it.
 */
package com.zennobex.dictionary;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

class DeleteAllDictionaryItems extends SharedSQLiteStatement {

    /**
     * The database goes to the superclass, which prepares the statement from createQuery.
     */
    DeleteAllDictionaryItems(DictionaryDaoImpl dictionaryDao, RoomDatabase database) {
        super(database);
        this.dao = dictionaryDao;
    }

    final DictionaryDaoImpl dao;

    @Override
    public String createQuery() {
        // No WHERE clause and no arguments, so every row goes.
        String query = "DELETE FROM DictionaryItem";
        return query;
    }
}
