/*
 * Room database base type that exposes a single SubjectDao accessor.
 */
package com.zennobex.db;

import androidx.room.RoomDatabase;

import com.zennobex.db.dao.SubjectDao;

public abstract class VertexDb extends RoomDatabase {
    public abstract SubjectDao subjectDao();
}
