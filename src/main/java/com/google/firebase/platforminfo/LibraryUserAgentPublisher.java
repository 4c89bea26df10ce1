package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryUserAgentPublisher implements UserAgentPublisher {
  private final String componentVersions;
  private final GlobalLibraryVersionRegistrar registrar;

  LibraryUserAgentPublisher(Set<LibraryVersion> libraries, GlobalLibraryVersionRegistrar registrar) {
    // The joined string is computed once here; the set itself is not kept.
    this.componentVersions = toUserAgent(libraries);
    this.registrar = registrar;
  }

  /**
   * Joins entries as "name/version" separated by single spaces with none trailing, in the set's
   * iteration order; e.g. two entries give "x/1 y/2", and an empty set gives "".
   */
  private static String toUserAgent(Set<LibraryVersion> versions) {
    StringBuilder result = new StringBuilder();
    Iterator<LibraryVersion> iterator = versions.iterator();
    while (iterator.hasNext()) {
      LibraryVersion version = iterator.next();
      result.append(version.getLibraryName());
      result.append('/');
      result.append(version.getVersion());
      if (iterator.hasNext()) {
        result.append(' ');
      }
    }
    return result.toString();
  }

  public static Component<UserAgentPublisher> component() {
    Component.Builder<UserAgentPublisher> componentBuilder =
        Component.builder(UserAgentPublisher.class);
    componentBuilder.add(Dependency.setOf(LibraryVersion.class));
    componentBuilder.factory(UserAgentPublisherFactory.getInstance());
    return componentBuilder.build();
  }

  @Override
  public String getUserAgent() {
    // Skips the separator when no version is registered, so no trailing space is added.
    if (registrar.getRegisteredVersions().isEmpty()) {
      return componentVersions;
    }
    return componentVersions + " " + toUserAgent(registrar.getRegisteredVersions());
  }
}
