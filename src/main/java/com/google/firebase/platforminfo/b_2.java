package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Holds no state, so a single shared instance serves every request.
 */
final class b_2 implements ComponentFactory<UserAgentPublisher> {
  private static final b_2 a = new b_2();

  private b_2() {}

  public static ComponentFactory<UserAgentPublisher> a() {
    return a;
  }

  @Override
  public UserAgentPublisher create(ComponentContainer container) {
    return new c_2(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
  }
}
