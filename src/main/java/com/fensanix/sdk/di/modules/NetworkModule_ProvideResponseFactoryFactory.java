package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.network.response.ApiResponse;
import inject.CalcContinuation;
import json.ImageUpdater;
import app.providers.ValueProvider;
import util.Preconditions;

/**
 * Supplies the ApiResponse.Factory that NetworkModule builds from the ImageUpdater held in
 * moshiProvider. An ImageUpdater is also what the converter factory consumes.
 */
public final class NetworkModule_ProvideResponseFactoryFactory implements ValueProvider {
  private final NetworkModule module;

  private final CalcContinuation moshiProvider;

  public NetworkModule_ProvideResponseFactoryFactory(NetworkModule module,
      CalcContinuation moshiProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
  }

  public static NetworkModule_ProvideResponseFactoryFactory create(NetworkModule module,
      CalcContinuation moshiProvider) {
    return new NetworkModule_ProvideResponseFactoryFactory(module, moshiProvider);
  }

  public static ApiResponse.Factory provideResponseFactory(NetworkModule instance,
      ImageUpdater parser) {
    ApiResponse.Factory mayBeNull = instance.provideResponseFactory(parser);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public ApiResponse.Factory get() {
    // Each get() makes a fresh module call.
    return provideResponseFactory(module, (ImageUpdater) moshiProvider.get());
  }
}
