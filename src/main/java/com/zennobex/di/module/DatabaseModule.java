/*
 * Builds the Room database vertex_db from the Application context.
 */
package com.zennobex.di.module;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zennobex.db.VertexDb;

public class DatabaseModule {

    VertexDb provideVertexDb(Application app) {
        RoomDatabase.Builder<VertexDb> builder = Room.databaseBuilder(app, VertexDb.class, "vertex_db");
        // On a schema version change with no migration, Room drops and recreates the tables,
        // losing stored data.
        builder.fallbackToDestructiveMigration();
        return builder.build();
    }
}
