package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.api.PushApi;
import http.EmptyMarker;
import inject.CalcContinuation;
import app.providers.ValueProvider;
import util.Preconditions;

/**
 * Supplies PushApi, which NetworkModule builds from the EmptyMarker held in retrofitProvider.
 */
public final class NetworkModule_ProvidePushApiFactory implements ValueProvider {
  private final NetworkModule module;

  private final CalcContinuation retrofitProvider;

  public NetworkModule_ProvidePushApiFactory(NetworkModule module,
      CalcContinuation retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvidePushApiFactory create(NetworkModule module,
      CalcContinuation retrofitProvider) {
    return new NetworkModule_ProvidePushApiFactory(module, retrofitProvider);
  }

  /**
   * Takes an EmptyMarker directly so callers can skip the provider. The module's result passes
   * checkNotNull before it is returned.
   */
  public static PushApi providePushApi(NetworkModule instance, EmptyMarker retrofit) {
    PushApi mayBeNull = instance.providePushApi(retrofit);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public PushApi get() {
    return providePushApi(module, (EmptyMarker) retrofitProvider.get());
  }
}
