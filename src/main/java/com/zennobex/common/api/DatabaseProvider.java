package com.zennobex.common.api;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zennobex.VertexApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens each Room database of the app once, in a file named after its class. Queries may run on
 * the calling thread.
 */
public class DatabaseProvider {
    private static final DatabaseProvider INSTANCE = new DatabaseProvider();
    private final Map<Class<?>, RoomDatabase> databases = new HashMap<>();

    private DatabaseProvider() {
    }

    public static DatabaseProvider getInstance() {
        return INSTANCE;
    }

    public synchronized <T extends RoomDatabase> T getDatabase(Class<T> databaseClass) {
        RoomDatabase database = databases.get(databaseClass);
        if (database == null) {
            database = Room.databaseBuilder(VertexApplication.getAppContext(), databaseClass, databaseClass.getSimpleName())
                    .allowMainThreadQueries()
                    .build();
            databases.put(databaseClass, database);
        }
        return databaseClass.cast(database);
    }
}
