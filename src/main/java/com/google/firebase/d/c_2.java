package com.google.firebase.d;

import com.google.firebase.components.q;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements g_2 {
  private final String a;
  private final d_2 b;

  c_2(Set<e_2> libraries, d_2 b) {
    // The joined string is computed once here; the set itself is not kept.
    this.a = a(libraries);
    this.b = b;
  }

  /**
   * Joins entries as "a()/b()" separated by single spaces with none trailing, in the set's
   * iteration order; e.g. two entries give "x/1 y/2", and an empty set gives "".
   */
  private static String a(Set<e_2> versions) {
    StringBuilder result = new StringBuilder();
    Iterator<e_2> iterator = versions.iterator();
    while (iterator.hasNext()) {
      e_2 version = iterator.next();
      result.append(version.a());
      result.append('/');
      result.append(version.b());
      if (iterator.hasNext()) {
        result.append(' ');
      }
    }
    return result.toString();
  }

  public static com.google.firebase.components.e_2<g_2> b() {
    com.google.firebase.components.e_2.a_2 componentBuilder =
        com.google.firebase.components.e_2.a(g_2.class);
    componentBuilder.a(q.b(e_2.class));
    componentBuilder.a(b_2.a());
    return componentBuilder.b();
  }

  @Override
  public String a() {
    // Skips the separator when b.b() is empty, so no trailing space is added.
    if (b.b().isEmpty()) {
      return a;
    }
    return a + " " + a(b.b());
  }
}
