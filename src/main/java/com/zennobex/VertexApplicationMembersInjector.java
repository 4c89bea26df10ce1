package com.zennobex;

import android.app.Activity;
import android.app.Service;

import d.a.c_2;
import d.b_2;

/**
 * Static setters write straight into the application's fields; each call overwrites the injector
 * set before.
 */
public final class VertexApplicationMembersInjector implements b_2<VertexApplication> {
  public static void injectActivityInjector(
      VertexApplication instance, c_2<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectServiceInjector(
      VertexApplication instance, c_2<Service> serviceInjector) {
    instance.serviceInjector = serviceInjector;
  }
}
