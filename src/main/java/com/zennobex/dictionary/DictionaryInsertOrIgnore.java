/*
 * Room insertion adapter that writes DictionaryItem objects into the DictionaryItem table,
 * skipping without error any row that would break a unique, primary key, not-null or check
 * constraint. Room builds the statement from createQuery() and calls bind() for each item, filling
 * eleven placeholders from its fields.
 */
package com.zennobex.dictionary;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennobex.base.utils.StringListConverter;
import com.zennobex.common.domain.DictionaryItem;

class DictionaryInsertOrIgnore extends EntityInsertionAdapter<DictionaryItem> {
    DictionaryInsertOrIgnore(DictionaryDaoImpl dictionaryDao, RoomDatabase database) {
        super(database);
        this.dao = dictionaryDao;
    }

    final DictionaryDaoImpl dao;

    @Override
    public void bind(SupportSQLiteStatement statement, DictionaryItem value) {
        // Placeholder numbers must stay in step with the column list in createQuery(), as in the replace
        // variant.
        statement.bindLong(1, value.dbID);
        statement.bindLong(2, value.engine);
        String _tmp;

        // StringListConverter flattens the locale list into one string; when it returns null,
        // column 3 gets NULL instead.
        _tmp = StringListConverter.listToString(value.locales);
        if (_tmp == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, _tmp);
        }
        statement.bindLong(4, value.targetEngineVersion);
        statement.bindLong(5, value.category);
        statement.bindLong(6, value.version);
        statement.bindLong(7, value.size);
        statement.bindLong(8, value.id);
        if (value.md5 == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, value.md5);
        }
        if (value.downloadUrl == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, value.downloadUrl);
        }
        if (value.path == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, value.path);
        }
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores a dbID of 0 as NULL, so if dbID is the integer primary key, SQLite
        // assigns a fresh one. With OR IGNORE, an existing row that clashes stays untouched.
        return "INSERT OR IGNORE INTO `DictionaryItem`(`dbID`,`engine`,`locales`,`targetEngineVersion`,`category`,`version`,`size`,`id`,`md5`,`downloadUrl`,`path`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }
}
