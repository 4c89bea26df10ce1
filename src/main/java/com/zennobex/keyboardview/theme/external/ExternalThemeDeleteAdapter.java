/*
 * Room delete adapter that removes one row by its primary key.
 */
package com.zennobex.keyboardview.theme.external;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ExternalThemeDeleteAdapter extends EntityDeletionOrUpdateAdapter<ExternalThemeDbItem> {
    final ExternalThemeDao_Impl dao;

    ExternalThemeDeleteAdapter(ExternalThemeDao_Impl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ExternalThemeDbItem value) {
        // Only id is bound, so an item whose id matches no row deletes nothing.
        statement.bindLong(1, value.id);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `ExternalThemeDbItem` WHERE `id` = ?";
    }
}
