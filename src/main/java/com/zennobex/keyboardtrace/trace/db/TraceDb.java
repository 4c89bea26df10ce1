package com.zennobex.keyboardtrace.trace.db;

import androidx.room.RoomDatabase;

/**
 * Room database of the usage trace: the local action statistics.
 */
public abstract class TraceDb extends RoomDatabase {
    public abstract LocalActionDao getLocalActionDao();
}
