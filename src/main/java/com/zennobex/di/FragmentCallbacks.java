/*
 * Fragment lifecycle hook attached to each FragmentActivity; onFragmentCreated is its only
 * override.
 */
package com.zennobex.di;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Registered on each FragmentActivity by AppInjector.injectActivity.
 */
final class FragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * The body is empty, so nothing is injected when a fragment is created.
     */
    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle savedInstanceState) {
    }

}
