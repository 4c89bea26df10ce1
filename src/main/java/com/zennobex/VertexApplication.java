package com.zennobex;

import android.app.Application;
import android.content.Context;

/**
 * The application: its instance is reachable statically.
 */
public class VertexApplication extends Application {
    private static VertexApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static VertexApplication getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
