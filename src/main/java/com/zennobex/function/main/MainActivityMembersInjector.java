package com.zennobex.function.main;

import d.b_2;

public final class MainActivityMembersInjector implements b_2<MainActivity> {
  /**
   * Assigns the menu adapter directly to MainActivity's public field.
   */
  public static void injectAdapter(MainActivity instance, MainMenuAdapter adapter) {
    instance.adapter = adapter;
  }
}
