/*
 * Builds the application component, injects the VertexApplication with it, then registers activity
 * lifecycle callbacks. injectActivity runs dagger.android injection for activities that implement
 * HasAndroidInjector and attaches fragment lifecycle callbacks to FragmentActivity instances.
 */
package com.zennobex.di;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zennobex.VertexApplication;
import com.zennobex.di.component.ApplicationComponent;
import com.zennobex.di.component.DaggerApplicationComponent;

import dagger.android.AndroidInjection;
import dagger.android.HasAndroidInjector;

public class AppInjector {

    public static ApplicationComponent createApplicationComponent(VertexApplication application) {
        ApplicationComponent component = DaggerApplicationComponent.builder()
                .application(application)
                .build();

        component.inject(application);

        application.registerActivityLifecycleCallbacks(new InjectingActivityCallbacks());

        return component;
    }

    static void injectActivity(Activity activity) {
        // AndroidInjection.inject fetches the injector from the activity's Application, which must
        // implement HasAndroidInjector.
        if (activity instanceof HasAndroidInjector) {
            AndroidInjection.inject(activity);
        }

        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = ((FragmentActivity) activity);
            // The true flag also covers child fragments, and each repeated call adds another
            // callback instance.
            fragmentActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentCallbacks(), true);
        }
    }
}
