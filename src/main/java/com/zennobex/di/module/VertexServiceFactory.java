/*
 * Dagger factory for VertexService: get() pulls the Retrofit client from its provider, which is
 * the DoubleCheck-cached one in the component, and has ServiceModule create the service.
 */
package com.zennobex.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.zennobex.repository.api.VertexService;

import retrofit2.Retrofit;

public final class VertexServiceFactory implements Factory<VertexService> {
  private final ServiceModule serviceModule;

  private final Provider<Retrofit> apiClientProvider;

  public VertexServiceFactory(ServiceModule serviceModule, Provider<Retrofit> apiClientProvider) {
    this.serviceModule = serviceModule;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public VertexService get() {
    // Fetching the client inside get() defers building it until the service is first needed.
    return provideVertexService(serviceModule, apiClientProvider.get());
  }

  public static VertexServiceFactory create(
      ServiceModule serviceModule, Provider<Retrofit> apiClientProvider) {
    return new VertexServiceFactory(serviceModule, apiClientProvider);
  }

  public static VertexService provideVertexService(ServiceModule instance, Retrofit apiClient) {
    VertexService service = instance.provideVertexService(apiClient);
    // A null from the module throws NullPointerException with this message.
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
