package com.zennobex.function.languagesetting.langadded;

import androidx.lifecycle.ViewModelProvider;

import d.b_2;

public final class LanguageAddedMembersInjector implements b_2<LanguageAddedActivity> {
	/**
	 * Sets the field directly. It must run before onCreate reads it for the view model.
	 */
	public static void injectViewModelFactory(LanguageAddedActivity instance,
			ViewModelProvider.Factory viewModelFactory) {
		instance.viewModelFactory = viewModelFactory;
	}
}
