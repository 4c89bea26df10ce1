package com.zennobex.e.dictionary;

import androidx.room.c_2;
import androidx.room.t;

import b.s.a.f_2;

import com.zennobex.base.utils.StringListConverter;
import com.zennobex.common.domain.DictionaryItem;

class DictionaryInsertOrIgnore extends c_2<DictionaryItem> {
    DictionaryInsertOrIgnore(DictionaryDaoImpl dictionaryDao, t database) {
        super(database);
        this.dao = dictionaryDao;
    }

    final DictionaryDaoImpl dao;

    @Override
    public void a(f_2 statement, DictionaryItem value) {
        // Placeholder numbers must stay in step with the column list in c(), as in the replace
        // variant.
        statement.a(1, value.dbID);
        statement.a(2, value.engine);
        String _tmp;

        _tmp = StringListConverter.listToString(value.locales);
        // Only locales, md5, downloadUrl and path have a null branch; the int fields are bound as
        // they are.
        if (_tmp == null) {
            statement.a(3);
        } else {
            statement.a(3, _tmp);
        }
        statement.a(4, value.targetEngineVersion);
        statement.a(5, value.category);
        statement.a(6, value.version);
        statement.a(7, value.size);
        statement.a(8, value.id);
        if (value.md5 == null) {
            statement.a(9);
        } else {
            statement.a(9, value.md5);
        }
        if (value.downloadUrl == null) {
            statement.a(10);
        } else {
            statement.a(10, value.downloadUrl);
        }
        if (value.path == null) {
            statement.a(11);
        } else {
            statement.a(11, value.path);
        }
    }

    @Override
    public String c() {
        // Same columns and nullif handling as the replace variant, but a conflicting row is kept
        // and the new item is dropped.
        return "INSERT OR IGNORE INTO `DictionaryItem`(`dbID`,`engine`,`locales`,`targetEngineVersion`,`category`,`version`,`size`,`id`,`md5`,`downloadUrl`,`path`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }
}
