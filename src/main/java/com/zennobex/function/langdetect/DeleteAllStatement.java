/*
 * Supplies the reusable Room statement that deletes every row of the word table;
 * LangDetectDaoImpl.deleteAll acquires it, runs it in a transaction and releases it.
 */
package com.zennobex.function.langdetect;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllStatement extends SharedSQLiteStatement {
    final LangDetectDaoImpl dao;

    DeleteAllStatement(LangDetectDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // No WHERE clause, so all rows go, but the table itself stays.
        return "DELETE FROM LangDetectorDbItem";
    }
}
