/*
 * Dagger factory for VertexHelper: create wraps a repository provider, and each get() asks that
 * provider and builds a new VertexHelper around the result.
 */
package com.zennobex.viewmodel;

import com.zennobex.vertex.VertexRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VertexHelper_Factory implements Factory<VertexHelper> {
    private final Provider<VertexRepository> repositoryProvider;

    private VertexHelper_Factory(Provider<VertexRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static VertexHelper_Factory create(Provider<VertexRepository> repositoryProvider) {
        return new VertexHelper_Factory(repositoryProvider);
    }

    @Override
    public VertexHelper get() {
        // Nothing is cached here, so each call gives a new helper.
        return new VertexHelper(repositoryProvider.get());
    }
}
