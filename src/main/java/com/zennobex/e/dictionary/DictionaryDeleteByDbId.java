package com.zennobex.e.dictionary;

import androidx.room.b_2;
import androidx.room.t;

import b.s.a.f_2;

import com.zennobex.common.domain.DictionaryItem;

class DictionaryDeleteByDbId extends b_2<DictionaryItem> {
    DictionaryDeleteByDbId(DictionaryDaoImpl dictionaryDao, t database) {
        super(database);
        this.dao = dictionaryDao;
    }

    final DictionaryDaoImpl dao;

    @Override
    public void a(f_2 statement, DictionaryItem value) {
        statement.a(1, value.dbID);
    }

    @Override
    public String c() {
        // Matches on dbID, unlike DeleteDictionaryItemById, which matches on id.
        return "DELETE FROM `DictionaryItem` WHERE `dbID` = ?";
    }
}
