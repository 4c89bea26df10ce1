/*
 * Dagger members injector that sets LanguageChooserActivity's public viewModelFactory field.
 * injectMembers asks the provider for a factory on each call and passes it to the static setter,
 * which can also be called directly with a factory already in hand.
 */
package com.zennobex.function.languagesetting.langchooser;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageChooserActivityInjector implements MembersInjector<LanguageChooserActivity> {
	private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

	public LanguageChooserActivityInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
		this.viewModelFactoryProvider = viewModelFactoryProvider;
	}

	@Override
	public void injectMembers(LanguageChooserActivity instance) {
		injectViewModelFactory(instance, viewModelFactoryProvider.get());
	}

	/**
	 * Injects the view model factory into {@code target}.
	 */
	public static void injectViewModelFactory(LanguageChooserActivity target, ViewModelProvider.Factory viewModelFactory) {
		target.viewModelFactory = viewModelFactory;
	}
}
