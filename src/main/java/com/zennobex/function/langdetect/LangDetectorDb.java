package com.zennobex.function.langdetect;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Handle database data.
 */
public abstract class LangDetectorDb extends RoomDatabase {

    /**
     * Room supplies LangDetectorDb_Impl, whose getDao returns one cached DAO.
     */
    public abstract LangDetectDao getDao();

    /** Opens the database file name; a new version drops the stored words. */
    static LangDetectorDb open(Context context, String name) {
        return Room.databaseBuilder(context, LangDetectorDb.class, name).fallbackToDestructiveMigration().build();
    }
}
