/*
 * get() pulls a Moshi from moshiProvider, hands it to the module and returns the
 * ApiResponse.Factory only after checkNotNull has rejected null. The class holds just the module
 * and the provider, so each get() repeats both calls.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.network.response.ApiResponse;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ApiResponse.Factory that NetworkModule builds from the Moshi held in
 * moshiProvider. An Moshi is also what the converter factory consumes.
 */
public final class NetworkModule_ProvideResponseFactoryFactory implements Factory<ApiResponse.Factory> {
  private final NetworkModule module;

  private final Provider moshiProvider;

  public NetworkModule_ProvideResponseFactoryFactory(NetworkModule module,
      Provider moshiProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
  }

  public static NetworkModule_ProvideResponseFactoryFactory create(NetworkModule module,
      Provider moshiProvider) {
    return new NetworkModule_ProvideResponseFactoryFactory(module, moshiProvider);
  }

  public static ApiResponse.Factory provideResponseFactory(NetworkModule instance,
      Moshi parser) {
    ApiResponse.Factory mayBeNull = instance.provideResponseFactory(parser);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public ApiResponse.Factory get() {
    // A value from moshiProvider that is not a Moshi throws ClassCastException here, before the
    // module runs.
    return provideResponseFactory(module, (Moshi) moshiProvider.get());
  }
}
