package com.zennobex.keyboardtrace.trace.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public abstract class LocalActionDao {
    public abstract void deleteAll();

    /**
     * A row whose id is stored already replaces it.
     */
    public abstract void insert(ActionStatistics... items);

    public abstract List<ActionStatistics> getAll();

    public abstract LiveData<List<ActionStatistics>> getAllLiveData();
}
