package com.zennobex.e.dictionary;

import androidx.room.B;
import androidx.room.t;

class DeleteAllDictionaryItems extends B {

    DeleteAllDictionaryItems(DictionaryDaoImpl dictionaryDao, t database) {
        super(database);
        this.dao = dictionaryDao;
    }

    final DictionaryDaoImpl dao;

    @Override
    public String c() {
        // No WHERE clause and no arguments, so every row goes.
        String query = "DELETE FROM DictionaryItem";
        return query;
    }
}
