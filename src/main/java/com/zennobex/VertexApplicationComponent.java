package com.zennobex;

import c.d.a.a_2;
import c.d.a.b_2;

/**
 * Keeps the application next to whatever the superclass builds from builder.
 */
class VertexApplicationComponent extends a_2 {
  final VertexApplication application;

  VertexApplicationComponent(VertexApplication application, b_2 builder) {
    super(builder);
    this.application = application;
  }
}
