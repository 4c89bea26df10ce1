/*
 * Room deletion adapter that removes the row whose dbID matches each DictionaryItem it is given;
 * bind fills the single placeholder.
 */
package com.zennobex.dictionary;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennobex.common.domain.DictionaryItem;

class DictionaryDeleteByDbId extends EntityDeletionOrUpdateAdapter<DictionaryItem> {
    DictionaryDeleteByDbId(DictionaryDaoImpl dictionaryDao, RoomDatabase database) {
        super(database);
        this.dao = dictionaryDao;
    }

    final DictionaryDaoImpl dao;

    @Override
    public void bind(SupportSQLiteStatement statement, DictionaryItem value) {
        // Only dbID is bound, so the other fields do not affect which row goes. For example, an
        // item with dbID 5 deletes the dbID 5 row whatever its id.
        statement.bindLong(1, value.dbID);
    }

    @Override
    public String createQuery() {
        // Matches on dbID, unlike DeleteDictionaryItemById, which matches on id.
        return "DELETE FROM `DictionaryItem` WHERE `dbID` = ?";
    }
}
