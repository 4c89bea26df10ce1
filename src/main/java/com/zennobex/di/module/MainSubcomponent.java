/*
 * Injector contract for MainActivity, created through its Builder factory.
 */
package com.zennobex.di.module;

import dagger.android.AndroidInjector;

import com.zennobex.function.main.MainActivity;

public interface MainSubcomponent extends AndroidInjector<MainActivity> {

    interface Builder extends AndroidInjector.Factory<MainActivity> {}

}
