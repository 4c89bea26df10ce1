package com.zennobex;

import android.app.Application;
import android.content.Context;

/**
 * The application; gives the app context to code that has none.
 */
public class VertexApplication extends Application {
    private static VertexApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
