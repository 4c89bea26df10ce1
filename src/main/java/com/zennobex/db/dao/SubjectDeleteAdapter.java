package com.zennobex.db.dao;

import androidx.room.b_2;
import androidx.room.t;

import b.s.a.f_2;

import com.zennobex.db.records.ContentRecord;

class SubjectDeleteAdapter extends b_2<ContentRecord> {

    final SubjectDaoImpl daoImpl;

    SubjectDeleteAdapter(SubjectDaoImpl daoImpl, t database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    // Binds the record's id to the delete statement
    @Override
    public void a(f_2 stmt, ContentRecord value) {
        // The value matched against id is description, the same field the inserts bind to id. A
        // null binds NULL, and id = NULL matches no row.
        if (value.description == null) {
            stmt.a(1);
        } else {
            stmt.a(1, value.description);
        }
    }

    @Override
    public String c() {
        return "DELETE FROM `Subjects` WHERE `id` = ?";
    }
}
