package com.zennobex.di.module;

import k.G;

public final class ApiClientFactory implements d.b.d_2<G> {
  private final ApiModule apiModule;

  public ApiClientFactory(ApiModule apiModule) {
    this.apiModule = apiModule;
  }

  /**
   * Nothing is cached in this factory, so each call asks the module again for a client.
   */
  @Override
  public G get() {
    return provideApiClient(apiModule);
  }

  public static ApiClientFactory create(ApiModule apiModule) {
    return new ApiClientFactory(apiModule);
  }

  public static G provideApiClient(ApiModule instance) {
    G apiClient = instance.provideApiClient();
    d.b.i_2.a(apiClient, "Cannot return null from a non-@Nullable @Provides method");
    return apiClient;
  }
}
