/*
 * A Logger adapter for Android log output that uses the given format strategy and keeps a
 * reference to the application.
 */
package com.zennobex;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;

class VertexLogAdapter extends AndroidLogAdapter {
  final VertexApplication application;

  VertexLogAdapter(VertexApplication application, FormatStrategy builder) {
    super(builder);
    this.application = application;
  }
}
