package com.google.firebase.d;

import com.google.firebase.components.f_2;
import com.google.firebase.components.i_2;

/**
 * Holds no state, so a single shared instance serves every request.
 */
final class b_2 implements i_2 {
  private static final b_2 a = new b_2();

  private b_2() {}

  public static i_2 a() {
    return a;
  }

  @Override
  public Object a(f_2 container) {
    return new c_2(container.d(e_2.class), d_2.a());
  }
}
