/*
 * Builds a component runtime that holds the user-agent publisher and one library version, then
 * checks the agent string before and after a version is registered globally.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import java.util.Collections;
import org.junit.Test;

public class UserAgentTest {
  @Test
  public void userAgentJoinsComponentVersionsThenRegisteredOnes() {
    // Runnable::run makes the runtime do its work on the calling thread.
    ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
        LibraryUserAgentPublisher.component(), Component.intoSet(LibraryVersion.create("fire-core", "19.3.0"), LibraryVersion.class));
    UserAgentPublisher publisher = runtime.get(UserAgentPublisher.class);
    assertEquals("fire-core/19.3.0", publisher.getUserAgent());

    // Registering through the global registrar after the runtime is built still changes the next
    // agent string, which lists component versions first and registered ones after, joined by a
    // space.
    GlobalLibraryVersionRegistrar.getInstance().registerVersion("kotlin", "1.9");
    assertEquals("fire-core/19.3.0 kotlin/1.9", publisher.getUserAgent());
  }
}
