/*
 * Shared statement that deletes every row of Subjects; SharedSQLiteStatement compiles
 * createQuery() once and reuses it.
 */
package com.zennobex.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SubjectClearStatement extends SharedSQLiteStatement {

    final SubjectDaoImpl daoImpl;

    SubjectClearStatement(SubjectDaoImpl daoImpl, RoomDatabase database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM Subjects";
        return query;
    }
}
