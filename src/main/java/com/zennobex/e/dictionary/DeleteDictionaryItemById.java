package com.zennobex.e.dictionary;

import androidx.room.B;
import androidx.room.t;

class DeleteDictionaryItemById extends B {

    DeleteDictionaryItemById(DictionaryDaoImpl dictionaryDao, t database) {
        super(database);
        this.dao = dictionaryDao;
    }

    final DictionaryDaoImpl dao;

    @Override
    public String c() {
        // The one placeholder is bound by deleteById; it filters on id, not dbID.
        String query = "DELETE FROM DictionaryItem where id = ?";
        return query;
    }
}
