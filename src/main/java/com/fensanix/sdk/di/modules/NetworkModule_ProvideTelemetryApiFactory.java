package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.api.TelemetryApi;
import http.EmptyMarker;
import inject.CalcContinuation;
import app.providers.ValueProvider;
import util.Preconditions;

/**
 * Supplies TelemetryApi, which NetworkModule builds from the EmptyMarker held in retrofitProvider.
 */
public final class NetworkModule_ProvideTelemetryApiFactory implements ValueProvider {
  private final NetworkModule module;

  private final CalcContinuation retrofitProvider;

  public NetworkModule_ProvideTelemetryApiFactory(NetworkModule module,
      CalcContinuation retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideTelemetryApiFactory create(NetworkModule module,
      CalcContinuation retrofitProvider) {
    return new NetworkModule_ProvideTelemetryApiFactory(module, retrofitProvider);
  }

  public static TelemetryApi provideTelemetryApi(NetworkModule instance, EmptyMarker retrofit) {
    TelemetryApi mayBeNull = instance.provideTelemetryApi(retrofit);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public TelemetryApi get() {
    // No value is cached: each get() asks retrofitProvider and the module again, and a
    // non-EmptyMarker value fails the cast.
    return provideTelemetryApi(module, (EmptyMarker) retrofitProvider.get());
  }
}
