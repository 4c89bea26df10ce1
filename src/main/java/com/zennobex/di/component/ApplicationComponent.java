/*
 * Root injector contract: its Builder takes the Application, and build() returns a component that
 * injects VertexApplication.
 */
package com.zennobex.di.component;

import android.app.Application;

import com.zennobex.VertexApplication;

public interface ApplicationComponent {

    void inject(VertexApplication app);

    interface Builder {

        Builder application(Application application);

        ApplicationComponent build();
    }

}
