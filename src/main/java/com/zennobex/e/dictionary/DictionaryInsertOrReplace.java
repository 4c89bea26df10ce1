package com.zennobex.e.dictionary;

import androidx.room.c_2;
import androidx.room.t;

import b.s.a.f_2;

import com.zennobex.base.utils.StringListConverter;
import com.zennobex.common.domain.DictionaryItem;

class DictionaryInsertOrReplace extends c_2<DictionaryItem> {
    DictionaryInsertOrReplace(DictionaryDaoImpl dictionaryDao, t database) {
        super(database);
        this.dao = dictionaryDao;
    }

    final DictionaryDaoImpl dao;

    @Override
    public void a(f_2 statement, DictionaryItem value) {
        // Placeholder numbers 1 to 11 follow the column order in c(); reordering either one binds
        // values to the wrong columns.
        statement.a(1, value.dbID);
        statement.a(2, value.engine);
        String _tmp;
        _tmp = StringListConverter.listToString(value.locales);
        // locales, md5, downloadUrl and path take the one-argument call when null; the int fields
        // are always bound.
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
        // A dbID of 0 is bound as NULL through nullif, so an unsaved item does not insert an
        // explicit 0 key; any row that conflicts with the new one is replaced.
        return "INSERT OR REPLACE INTO `DictionaryItem`(`dbID`,`engine`,`locales`,`targetEngineVersion`,`category`,`version`,`size`,`id`,`md5`,`downloadUrl`,`path`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }
}
