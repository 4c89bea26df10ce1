/*
 * Dagger members injector for VertexApplication that fills its activity and service
 * DispatchingAndroidInjector fields. injectMembers asks each provider for a value at call time and
 * writes it through the two static helpers, which can also be called directly with an injector
 * already in hand. The fields are assigned directly, so they must be reachable from this package.
 */
package com.zennobex;

import android.app.Activity;
import android.app.Service;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class VertexApplicationMembersInjector implements MembersInjector<VertexApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;
  private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

  public VertexApplicationMembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
    this.serviceInjectorProvider = serviceInjectorProvider;
  }

  @Override
  public void injectMembers(VertexApplication instance) {
    // Each provider is queried on every injectMembers call, so the application receives whatever
    // the provider returns at that moment.
    injectActivityInjector(instance, activityInjectorProvider.get());
    injectServiceInjector(instance, serviceInjectorProvider.get());
  }

  public static void injectActivityInjector(
      VertexApplication instance, DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectServiceInjector(
      VertexApplication instance, DispatchingAndroidInjector<Service> serviceInjector) {
    instance.serviceInjector = serviceInjector;
  }
}
