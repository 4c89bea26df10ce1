package com.zennobex.di.module;

import android.app.Application;

import androidx.room.s;
import androidx.room.t;

import com.zennobex.db.VertexDb;

public class DatabaseModule {

    /**
     * The application arrives from VertexDbFactory through the component's applicationProvider.
     */
    VertexDb provideVertexDb(Application app) {
        t.a_2<VertexDb> builder = s.a(app, VertexDb.class, "vertex_db");
        builder.c();
        return builder.b();
    }
}
