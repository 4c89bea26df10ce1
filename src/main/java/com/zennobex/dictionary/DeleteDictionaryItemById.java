/*
 * Room shared statement that deletes the DictionaryItem row with a given id; the caller binds that
 * id to the single placeholder before executing it.
 */
package com.zennobex.dictionary;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

class DeleteDictionaryItemById extends SharedSQLiteStatement {

    DeleteDictionaryItemById(DictionaryDaoImpl dictionaryDao, RoomDatabase database) {
        super(database);
        this.dao = dictionaryDao;
    }

    final DictionaryDaoImpl dao;

    @Override
    public String createQuery() {
        String query = "DELETE FROM DictionaryItem where id = ?";
        return query;
    }
}
