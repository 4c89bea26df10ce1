package com.zennobex;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

import com.zennobex.di.AppInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * The application: its instance is reachable statically, and it injects the activities and
 * services that Dagger knows.
 */
public class VertexApplication extends Application implements HasAndroidInjector {
    private static VertexApplication instance;

    DispatchingAndroidInjector<Activity> activityInjector;
    DispatchingAndroidInjector<Service> serviceInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppInjector.createApplicationComponent(this);
        // The licence check and the subsystems every screen and the keyboard use.
        KeyboardFacade.getInstance().setup(this);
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

    @Override
    public AndroidInjector<Object> androidInjector() {
        return target -> {
            if (target instanceof Service) {
                serviceInjector.inject((Service) target);
            } else {
                activityInjector.inject((Activity) target);
            }
        };
    }
}
