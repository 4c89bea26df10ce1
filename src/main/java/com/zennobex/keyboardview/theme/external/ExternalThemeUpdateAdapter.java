/*
 * Room update adapter that rewrites all three columns of the row matching an item's id.
 */
package com.zennobex.keyboardview.theme.external;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ExternalThemeUpdateAdapter extends EntityDeletionOrUpdateAdapter<ExternalThemeDbItem> {
    final ExternalThemeDao_Impl dao;

    ExternalThemeUpdateAdapter(ExternalThemeDao_Impl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ExternalThemeDbItem value) {
        statement.bindLong(1, value.id);
        String _tmp = value.externalId;
        if (_tmp == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, _tmp);
        }
        statement.bindLong(3, value.themeId);
        // The same id fills the SET value and the WHERE key, so the primary key itself never
        // changes.
        statement.bindLong(4, value.id);
    }

    @Override
    public String createQuery() {
        // With OR ABORT, a constraint failure stops this statement and undoes its changes.
        return "UPDATE OR ABORT `ExternalThemeDbItem` SET `id` = ?,`externalId` = ?,`themeId` = ? WHERE `id` = ?";
    }
}
