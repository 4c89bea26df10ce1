/*
 * Dagger factory that builds a VertexRepository from a service provider and a database provider.
 */
package com.zennobex.vertex;

import com.zennobex.db.VertexDb;
import com.zennobex.repository.api.VertexService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VertexRepository_Factory implements Factory<VertexRepository> {

    private final Provider<VertexService> serviceProvider;
    private final Provider<VertexDb> dbProvider;

    public VertexRepository_Factory(
            Provider<VertexService> serviceProvider,
            Provider<VertexDb> dbProvider) {

        this.serviceProvider = serviceProvider;
        this.dbProvider = dbProvider;
    }

    public static VertexRepository_Factory create(Provider<VertexService> serviceProvider, Provider<VertexDb> dbProvider) {
        return new VertexRepository_Factory(serviceProvider, dbProvider);
    }

    @Override
    public VertexRepository get() {
        // Each get call asks both providers and returns a new repository; whether the service and
        // database are shared depends on the providers.
        return new VertexRepository(serviceProvider.get(), dbProvider.get());
    }
}
