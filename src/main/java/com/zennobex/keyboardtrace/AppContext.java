/*
 * Hands the trace code the context kept by VertexApplication.
 */
package com.zennobex.keyboardtrace;

import android.content.Context;

import com.zennobex.VertexApplication;

public class AppContext {
    public static Context get() {
        return VertexApplication.getAppContext();
    }
}
