package com.zennobex.db.dao;

import androidx.room.B;
import androidx.room.t;

class SubjectClearStatement extends B {

    final SubjectDaoImpl daoImpl;

    SubjectClearStatement(SubjectDaoImpl daoImpl, t database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public String c() {
        // There is no WHERE clause, so every row in Subjects is removed.
        final String query = "DELETE FROM Subjects";
        return query;
    }
}
