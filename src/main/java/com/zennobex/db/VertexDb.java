package com.zennobex.db;

import androidx.room.t;

import com.zennobex.db.dao.SubjectDao;

/**
 * Abstract database class; VertexDb_Impl supplies the schema and the DAO.
 */
public abstract class VertexDb extends t {
    public abstract SubjectDao subjectDao();
}
