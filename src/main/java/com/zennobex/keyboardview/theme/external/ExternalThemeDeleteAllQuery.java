/*
 * Shared Room statement that deletes every external-theme row; Room compiles it once and reuses it
 * while it is free.
 */
package com.zennobex.keyboardview.theme.external;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ExternalThemeDeleteAllQuery extends SharedSQLiteStatement {
    final ExternalThemeDao_Impl dao;

    ExternalThemeDeleteAllQuery(ExternalThemeDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM ExternalThemeDbItem";
        return _query;
    }
}
