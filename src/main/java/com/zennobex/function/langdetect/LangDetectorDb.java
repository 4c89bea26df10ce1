package com.zennobex.function.langdetect;

import androidx.room.RoomDatabase;

/**
 * Handle database data.
 */
public abstract class LangDetectorDb extends RoomDatabase {

    /**
     * Room supplies LangDetectorDb_Impl, whose getDao returns one cached DAO.
     */
    public abstract LangDetectDao getDao();
}
