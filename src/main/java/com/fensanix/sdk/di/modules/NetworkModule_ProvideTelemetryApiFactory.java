package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.api.TelemetryApi;
import retrofit2.Retrofit;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies TelemetryApi, which NetworkModule builds from the Retrofit held in retrofitProvider.
 */
public final class NetworkModule_ProvideTelemetryApiFactory implements Factory<TelemetryApi> {
  private final NetworkModule module;

  private final Provider retrofitProvider;

  public NetworkModule_ProvideTelemetryApiFactory(NetworkModule module,
      Provider retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideTelemetryApiFactory create(NetworkModule module,
      Provider retrofitProvider) {
    return new NetworkModule_ProvideTelemetryApiFactory(module, retrofitProvider);
  }

  public static TelemetryApi provideTelemetryApi(NetworkModule instance, Retrofit retrofit) {
    TelemetryApi mayBeNull = instance.provideTelemetryApi(retrofit);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public TelemetryApi get() {
    // No value is cached: each get() asks retrofitProvider and the module again, and a
    // non-Retrofit value fails the cast.
    return provideTelemetryApi(module, (Retrofit) retrofitProvider.get());
  }
}
