/*
 * Dagger factory for the Retrofit client: get() asks ApiModule for it on every call, and the
 * component's DoubleCheck wrapper limits this to one call per component.
 */
package com.zennobex.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiClientFactory implements Factory<Retrofit> {
  private final ApiModule apiModule;

  public ApiClientFactory(ApiModule apiModule) {
    this.apiModule = apiModule;
  }

  @Override
  public Retrofit get() {
    return provideApiClient(apiModule);
  }

  public static ApiClientFactory create(ApiModule apiModule) {
    return new ApiClientFactory(apiModule);
  }

  public static Retrofit provideApiClient(ApiModule instance) {
    Retrofit apiClient = instance.provideApiClient();
    // A null from the module throws NullPointerException with this message.
    Preconditions.checkNotNull(apiClient, "Cannot return null from a non-@Nullable @Provides method");
    return apiClient;
  }
}
