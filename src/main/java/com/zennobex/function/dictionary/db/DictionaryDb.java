/*
 * Room database declaration with one DAO accessor, which the concrete subclass implements.
 */
package com.zennobex.function.dictionary.db;

import androidx.room.RoomDatabase;

import com.zennobex.dictionary.DictionaryDao;

public abstract class DictionaryDb extends RoomDatabase {
    public abstract DictionaryDao getDictionaryDao();
}
