/*
 * Only onActivityCreated acts, handing the activity to AppInjector.injectActivity; the other
 * lifecycle callbacks are empty. These callbacks must be registered with the Application before an
 * activity is created, or that activity is not injected.
 */
package com.zennobex.di;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Injects each activity as it is created.
 */
class InjectingActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppInjector.injectActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
