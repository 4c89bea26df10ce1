package com.zennobex.dictionary;

import com.zennobex.common.domain.DictionaryItem;

import java.util.List;

/**
 * insert into dictionary on {@link #insert(DictionaryItem...)}
 * delete by the {@link #deleteById(int)} and clear by {@link #clear()}
 */
public abstract class DictionaryDao {
    public abstract List<DictionaryItem> getAll();

    public abstract List<Integer> getAllIds();

    public abstract void clear();

    public abstract void insert(DictionaryItem... dictionaryItems);

    /**
     * Implementations match on the id column, not on dbID.
     */
    public abstract void deleteById(int itemId);
}
