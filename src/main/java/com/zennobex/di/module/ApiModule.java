package com.zennobex.di.module;

import com.zennobex.common.api.ApiClient;

import retrofit2.Retrofit;

public class ApiModule {

    /**
     * This module keeps no state. The client comes from ApiClient.getInstance() on every call.
     */
    Retrofit provideApiClient() {
        return ApiClient.getInstance().getRetrofit();
    }
}
