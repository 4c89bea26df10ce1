/*
 * Builds the user-agent publisher for the component container. Each create call gives a new
 * LibraryUserAgentPublisher the container's set of LibraryVersion components and the global
 * version registrar. The one shared factory is reached through getInstance.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Holds no state, so a single shared instance serves every request.
 */
final class UserAgentPublisherFactory implements ComponentFactory<UserAgentPublisher> {
  private static final UserAgentPublisherFactory INSTANCE = new UserAgentPublisherFactory();

  private UserAgentPublisherFactory() {}

  public static ComponentFactory<UserAgentPublisher> getInstance() {
    return INSTANCE;
  }

  @Override
  public UserAgentPublisher create(ComponentContainer container) {
    return new LibraryUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
  }
}
