package com.zennobex.db.dao;

import androidx.room.c_2;
import androidx.room.t;

import b.s.a.f_2;

import com.zennobex.db.Converters;
import com.zennobex.db.records.ContentRecord;

/**
 * Binds a ContentRecord to an INSERT OR IGNORE into Subjects.
 */
class SubjectIgnoreAdapter extends c_2<ContentRecord> {

    final SubjectDaoImpl daoImpl;

    SubjectIgnoreAdapter(SubjectDaoImpl daoImpl, t database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    // Binds the record's columns to the insert statement
    @Override
    public void a(f_2 stmt, ContentRecord value) {
        // Same bindings as SubjectReplaceAdapter: description to id, author to year, title to
        // title, owner's label to images.
        if (value.description == null) {
            stmt.a(1);
        } else {
            stmt.a(1, value.description);
        }
        if (value.author == null) {
            stmt.a(2);
        } else {
            stmt.a(2, value.author);
        }
        if (value.title == null) {
            stmt.a(3);
        } else {
            stmt.a(3, value.title);
        }
        String _tmp;
        // owner must not be null, because fromImages reads its label.
        _tmp = Converters.fromImages(value.owner);
        if (_tmp == null) {
            stmt.a(4);
        } else {
            stmt.a(4, _tmp);
        }
    }

    @Override
    public String c() {
        // A row with an existing id is skipped, so the stored row wins. A NULL id is skipped too.
        return "INSERT OR IGNORE INTO `Subjects`(`id`,`year`,`title`,`images`) VALUES (?,?,?,?)";
    }
}
