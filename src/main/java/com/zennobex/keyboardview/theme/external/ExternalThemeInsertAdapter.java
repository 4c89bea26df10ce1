/*
 * Room insert adapter that binds an item's three fields to an insert-or-replace statement.
 */
package com.zennobex.keyboardview.theme.external;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ExternalThemeInsertAdapter extends EntityInsertionAdapter<ExternalThemeDbItem> {
    final ExternalThemeDao_Impl dao;

    ExternalThemeInsertAdapter(ExternalThemeDao_Impl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ExternalThemeDbItem value) {
        statement.bindLong(1, value.id);
        String _tmp = value.externalId;
        // A null externalId is bound as SQL NULL, which the column allows.
        if (_tmp == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, _tmp);
        }
        statement.bindLong(3, value.themeId);
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new id; a non-zero id overwrites
        // any row with that id. A new item with id 0 therefore gets the next id, and insert
        // returns that id.
        return "INSERT OR REPLACE INTO `ExternalThemeDbItem`(`id`,`externalId`,`themeId`) VALUES (nullif(?, 0),?,?)";
    }
}
