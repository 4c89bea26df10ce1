/*
 * Binds a DbItem into Room's insert statement for the word table: label to word, index to count
 * and id to id, replacing any row with the same id.
 */
package com.zennobex.function.langdetect;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennobex.function.langdetect.domain.DbItem;

class WordInsertAdapter extends EntityInsertionAdapter<DbItem> {
    final LangDetectDaoImpl dao;

    WordInsertAdapter(LangDetectDaoImpl dao, RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a new autoincrement id; a non-zero
        // id replaces the row that already has it.
        return "INSERT OR REPLACE INTO `LangDetectorDbItem`(`word`,`count`,`id`) VALUES (?,?,nullif(?, 0))";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, DbItem item) {
        if (item.getLabel() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, item.getLabel());
        }

        statement.bindLong(2, item.getIndex());
        // For example, a new DbItem with id 0 binds 0 here and gets a fresh id, while id 7
        // overwrites row 7.
        statement.bindLong(3, item.getId());
    }
}
