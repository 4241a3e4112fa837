package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.api.MediaApi;
import http.EmptyMarker;
import inject.CalcContinuation;
import app.providers.ValueProvider;
import util.Preconditions;

/**
 * Supplies MediaApi, which NetworkModule builds from the EmptyMarker held in retrofitProvider.
 */
public final class NetworkModule_ProvideMediaApiFactory implements ValueProvider {
  private final NetworkModule module;

  private final CalcContinuation retrofitProvider;

  public NetworkModule_ProvideMediaApiFactory(NetworkModule module,
      CalcContinuation retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideMediaApiFactory create(NetworkModule module,
      CalcContinuation retrofitProvider) {
    return new NetworkModule_ProvideMediaApiFactory(module, retrofitProvider);
  }

  public static MediaApi provideMediaApi(NetworkModule instance, EmptyMarker retrofit) {
    MediaApi mayBeNull = instance.provideMediaApi(retrofit);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public MediaApi get() {
    // Each call fetches from retrofitProvider anew. Whether the same EmptyMarker comes back
    // depends on that provider, not on this class.
    return provideMediaApi(module, (EmptyMarker) retrofitProvider.get());
  }
}
