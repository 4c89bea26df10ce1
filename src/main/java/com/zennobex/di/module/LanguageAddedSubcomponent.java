/*
 * Injector contract for LanguageAddedActivity; its Builder is the factory stored under that class
 * in injectorMap.
 */
package com.zennobex.di.module;

import dagger.android.AndroidInjector;

import com.zennobex.function.languagesetting.langadded.LanguageAddedActivity;

public interface LanguageAddedSubcomponent extends AndroidInjector<LanguageAddedActivity> {
    interface Builder extends AndroidInjector.Factory<LanguageAddedActivity> {}
}
