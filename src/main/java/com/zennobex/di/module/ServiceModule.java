package com.zennobex.di.module;

import com.zennobex.repository.api.VertexService;

import k.G;

public class ServiceModule {

    /**
     * The client comes from ApiModule through the component's apiClientProvider.
     */
    VertexService provideVertexService(G apiClient) {
        return apiClient.a(VertexService.class);
    }
}
