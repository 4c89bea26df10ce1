package com.zennobex.di.module;

import com.zennobex.common.api.ApiManager;

import k.G;

public class ApiModule {

    /**
     * This module keeps no state. The client comes from ApiManager.getInstance() on every call.
     */
    G provideApiClient() {
        return ApiManager.getInstance().getApiClient();
    }
}
