/*
 * Declares the word-count store operations that Room backs with LangDetectDaoImpl: lookup by word,
 * read all, delete all, insert rows and bump a word's count.
 */
package com.zennobex.function.langdetect;

import com.zennobex.function.langdetect.domain.DbItem;

import java.util.List;

public abstract class LangDetectDao {

    public abstract List<DbItem> findByWord(String item);

    public abstract List<DbItem> getAll();

    public abstract void deleteAll();

    /**
     * Increments the stored count of the given word.
     */
    public abstract void incrementCount(String item);

    /**
     * Takes any number of rows, including none, which LangDetectDaoImpl inserts in one
     * transaction.
     */
    public abstract void insertAll(DbItem... item);
}
