package com.zennobex.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennobex.db.Converters;
import com.zennobex.db.records.ContentRecord;

/**
 * Binds a ContentRecord to an INSERT OR REPLACE into Subjects.
 */
class SubjectReplaceAdapter extends EntityInsertionAdapter<ContentRecord> {

    final SubjectDaoImpl daoImpl;

    SubjectReplaceAdapter(SubjectDaoImpl daoImpl, RoomDatabase database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    // Binds the record's columns to the insert statement
    @Override
    public void bind(SupportSQLiteStatement stmt, ContentRecord value) {
        // Positions follow the column order in createQuery(): description to id, author to year, title to
        // title, and owner's label to images. Null fields are bound as NULL.
        if (value.description == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.description);
        }
        if (value.author == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.author);
        }
        if (value.title == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.title);
        }
        String _tmp;
        // owner must not be null, because fromImages reads its label.
        _tmp = Converters.fromImages(value.owner);
        if (_tmp == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, _tmp);
        }
    }

    @Override
    public String createQuery() {
        // If id is NULL, SQLite aborts because the NOT NULL column has no default.
        return "INSERT OR REPLACE INTO `Subjects`(`id`,`year`,`title`,`images`) VALUES (?,?,?,?)";
    }
}
