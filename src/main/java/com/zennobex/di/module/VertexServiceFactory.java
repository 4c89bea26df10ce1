package com.zennobex.di.module;

import com.zennobex.repository.api.VertexService;

import k.G;

/**
 * The client provider must already exist at create() time. It is read only inside get(), once per
 * call.
 */
public final class VertexServiceFactory implements d.b.d_2<VertexService> {
  private final ServiceModule serviceModule;

  private final f.a.a_2<G> apiClientProvider;

  public VertexServiceFactory(ServiceModule serviceModule, f.a.a_2<G> apiClientProvider) {
    this.serviceModule = serviceModule;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public VertexService get() {
    // No service is kept here, so every get() asks the module again.
    return provideVertexService(serviceModule, apiClientProvider.get());
  }

  public static VertexServiceFactory create(
      ServiceModule serviceModule, f.a.a_2<G> apiClientProvider) {
    return new VertexServiceFactory(serviceModule, apiClientProvider);
  }

  /**
   * Static so the module can be called without a factory instance. The result passes through the
   * same check as the API client and database.
   */
  public static VertexService provideVertexService(ServiceModule instance, G apiClient) {
    VertexService service = instance.provideVertexService(apiClient);
    d.b.i_2.a(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
