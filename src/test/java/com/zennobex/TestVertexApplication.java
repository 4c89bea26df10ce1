package com.zennobex;

import com.zennobex.common.api.ApiClient;
import com.zennobex.dictionary.DictionaryManager;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.keyboardtrace.KeyboardTrace;
import com.zennobex.settings.PreferenceStore;
import com.zennobex.stub.server.StubServer;
import com.zennobex.zengine.keyboard.ZEngineKeyboardController;

import java.io.File;
import java.io.IOException;

/**
 * The tests' application (robolectric.properties): the real start runs and is refused by the
 * licence check, then the tests begin behind it with the inits that follow the check, against the
 * stand-in server.
 */
public class TestVertexApplication extends VertexApplication {
    /** One stand-in server for the test run, serving stubs/server-data. */
    public static StubServer server;

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            throw new AssertionError("the licence check let the start pass");
        } catch (RuntimeException refused) {
            // Refused: the manifest holds no zennobex_appkey.
        }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server().baseUrl());
        ApiClient.init(this);
        KeyboardTrace.init(this);
        DictionaryManager.initialize(this);
        InputLanguageManager.setContext(this);
        InputSettings.init(this);
        PreferenceStore.init(this);
        ZEngineKeyboardController.initialize(this);
    }

    /** Points the API client at a port where nothing listens, as when the network is down. */
    public static void goOffline() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        ApiClient.init(getInstance());
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0, new File("stubs/server-data"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
