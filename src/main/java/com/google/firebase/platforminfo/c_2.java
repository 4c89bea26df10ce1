package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements UserAgentPublisher {
  private final String a;
  private final GlobalLibraryVersionRegistrar b;

  c_2(Set<LibraryVersion> libraries, GlobalLibraryVersionRegistrar b) {
    // The joined string is computed once here; the set itself is not kept.
    this.a = a(libraries);
    this.b = b;
  }

  /**
   * Joins entries as "a()/b()" separated by single spaces with none trailing, in the set's
   * iteration order; e.g. two entries give "x/1 y/2", and an empty set gives "".
   */
  private static String a(Set<LibraryVersion> versions) {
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

  public static Component<UserAgentPublisher> b() {
    Component.Builder<UserAgentPublisher> componentBuilder =
        Component.builder(UserAgentPublisher.class);
    componentBuilder.add(Dependency.setOf(LibraryVersion.class));
    componentBuilder.factory(b_2.a());
    return componentBuilder.build();
  }

  @Override
  public String getUserAgent() {
    // Skips the separator when b.b() is empty, so no trailing space is added.
    if (b.getRegisteredVersions().isEmpty()) {
      return a;
    }
    return a + " " + a(b.getRegisteredVersions());
  }
}
