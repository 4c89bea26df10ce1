package com.zennobex.config;

public class AppConfig {
    /**
     * The engine id sent with server requests; the server echoes it in the items' engine field.
     */
    public static final int ENGINE = 1;

    public static String getQueryParams() {
        return String.valueOf(ENGINE);
    }
}
