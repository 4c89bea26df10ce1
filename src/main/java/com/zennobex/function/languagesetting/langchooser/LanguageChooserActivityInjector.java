package com.zennobex.function.languagesetting.langchooser;

import androidx.lifecycle.K;

import d.b_2;

public final class LanguageChooserActivityInjector implements b_2<LanguageChooserActivity> {
	/**
	 * Injects the view model factory into {@code target}.
	 */
	public static void injectViewModelFactory(LanguageChooserActivity target, K.b_2 viewModelFactory) {
		// Must run before onCreate, which reads this field when it creates the view model.
		target.viewModelFactory = viewModelFactory;
	}
}
