/*
 * Asks Retrofit to generate a VertexService implementation from the given client.
 */
package com.zennobex.di.module;

import com.zennobex.repository.api.VertexService;

import retrofit2.Retrofit;

public class ServiceModule {

    VertexService provideVertexService(Retrofit apiClient) {
        return apiClient.create(VertexService.class);
    }
}
