/*
 * Dagger members injector for MainActivity. It takes a MainMenuAdapter from its provider and
 * writes it into the activity's adapter field.
 */
package com.zennobex.function.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainMenuAdapter> adapterProvider;

  public MainActivityMembersInjector(Provider<MainMenuAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A fresh get from the provider is made on every injection, so the adapter's scope depends on
    // the provider.
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(MainActivity instance, MainMenuAdapter adapter) {
    // This works only because adapter is a non-private field.
    instance.adapter = adapter;
  }
}
