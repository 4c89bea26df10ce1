package com.zennobex.di;

import android.app.Activity;

import b.k.a.j_2;

import com.zennobex.VertexApplication;
import com.zennobex.di.component.ApplicationComponent;
import com.zennobex.di.component.DaggerApplicationComponent;

public class AppInjector {

    /**
     * The application is injected before the activity callbacks are registered, so its injectors
     * are set first.
     */
    public static ApplicationComponent createApplicationComponent(VertexApplication application) {
        ApplicationComponent component = DaggerApplicationComponent.builder()
                .application(application)
                .build();

        component.inject(application);

        application.registerActivityLifecycleCallbacks(new InjectingActivityCallbacks());

        return component;
    }

    /**
     * The two type checks are independent: an activity may match either, both or neither, and a
     * match on neither leaves it untouched.
     */
    static void injectActivity(Activity activity) {
        if (activity instanceof d.a.a.a_2) {
            d.a.a_2.a(activity);
        }

        if (activity instanceof j_2) {
            j_2 fragmentActivity = ((j_2) activity);
            // A new FragmentCallbacks is registered on each call for this activity.
            fragmentActivity.j().a(new FragmentCallbacks(), true);
        }
    }
}
