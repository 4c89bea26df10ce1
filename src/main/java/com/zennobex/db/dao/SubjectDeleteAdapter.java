/*
 * Deletes one Subjects row by primary key, binding the record's description field as the id; a
 * null description binds NULL, which matches no row.
 */
package com.zennobex.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennobex.db.records.ContentRecord;

class SubjectDeleteAdapter extends EntityDeletionOrUpdateAdapter<ContentRecord> {

    final SubjectDaoImpl daoImpl;

    SubjectDeleteAdapter(SubjectDaoImpl daoImpl, RoomDatabase database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    // Binds the record's id to the delete statement
    @Override
    public void bind(SupportSQLiteStatement stmt, ContentRecord value) {
        if (value.description == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.description);
        }
    }

    @Override
    public String createQuery() {
        // The single placeholder is parameter 1, which bind() fills.
        return "DELETE FROM `Subjects` WHERE `id` = ?";
    }
}
