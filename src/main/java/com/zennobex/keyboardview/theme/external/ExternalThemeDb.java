/*
 * Room database type whose one shown operation hands out the external-theme DAO.
 */
package com.zennobex.keyboardview.theme.external;

import androidx.room.RoomDatabase;

public abstract class ExternalThemeDb extends RoomDatabase {
    public abstract ExternalThemeDao getDao();
}
