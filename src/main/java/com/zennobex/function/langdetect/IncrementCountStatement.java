/*
 * Supplies the reusable Room statement that adds one to the stored count of a given word;
 * LangDetectDaoImpl.incrementCount binds the word and runs it.
 */
package com.zennobex.function.langdetect;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class IncrementCountStatement extends SharedSQLiteStatement {
    final LangDetectDaoImpl dao;

    IncrementCountStatement(LangDetectDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // Every row whose word matches gains one; a word with no row changes nothing, since no row
        // is created.
        return "UPDATE LangDetectorDbItem SET count = count+1 where word = ?";
    }
}
