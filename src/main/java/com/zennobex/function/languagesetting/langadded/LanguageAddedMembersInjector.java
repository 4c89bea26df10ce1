/*
 * Injects the activity's view model factory. injectMembers takes a value from the provider on each
 * call and writes it straight into the public viewModelFactory field, which is why that field
 * cannot be private.
 */
package com.zennobex.function.languagesetting.langadded;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageAddedMembersInjector implements MembersInjector<LanguageAddedActivity> {
	private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

	public LanguageAddedMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
		this.viewModelFactoryProvider = viewModelFactoryProvider;
	}

	@Override
	public void injectMembers(LanguageAddedActivity instance) {
		injectViewModelFactory(instance, viewModelFactoryProvider.get());
	}

	public static void injectViewModelFactory(LanguageAddedActivity instance,
			ViewModelProvider.Factory viewModelFactory) {
		instance.viewModelFactory = viewModelFactory;
	}
}
