/*
 * Dagger factory for VertexViewModel: it keeps providers for the repository and the helper, and on
 * each get() it asks both and builds a new view model.
 */
package com.zennobex.viewmodel;

import com.zennobex.vertex.VertexRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VertexViewModel_Factory implements Factory<VertexViewModel> {
    private final Provider<VertexRepository> repositoryProvider;
    private final Provider<VertexHelper> helperProvider;

    private VertexViewModel_Factory(Provider<VertexRepository> repositoryProvider, Provider<VertexHelper> helperProvider) {
        this.repositoryProvider = repositoryProvider;
        this.helperProvider = helperProvider;
    }

    public static VertexViewModel_Factory create(Provider<VertexRepository> repositoryProvider, Provider<VertexHelper> helperProvider) {
        return new VertexViewModel_Factory(repositoryProvider, helperProvider);
    }

    @Override
    public VertexViewModel get() {
        // The two providers are asked separately, so the view model and its helper hold the same
        // repository only if the providers give the same instance.
        return new VertexViewModel(repositoryProvider.get(), helperProvider.get());
    }
}
