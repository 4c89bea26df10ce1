/*
 * Injector contract for LanguageChooserActivity; injectorMap holds its Builder under that activity
 * class.
 */
package com.zennobex.di.module;

import dagger.android.AndroidInjector;

import com.zennobex.function.languagesetting.langchooser.LanguageChooserActivity;

public interface LanguageChooserSubcomponent extends AndroidInjector<LanguageChooserActivity>{

    interface Builder extends AndroidInjector.Factory<LanguageChooserActivity>{}
}
