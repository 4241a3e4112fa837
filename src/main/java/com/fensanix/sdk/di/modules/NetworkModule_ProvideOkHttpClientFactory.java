/*
 * Supplies the OkHttpClient that NetworkModule builds from an SdkContext, a SharedStorage and a
 * Logger. get() pulls one value from each provider, passes them to the module and returns the
 * result after checkNotNull rejects null. No client is cached here, so each get() repeats the
 * whole chain.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.logger.Logger;
import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.storage.SharedStorage;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider sdkContextProvider;

  private final Provider storageProvider;

  private final Provider loggerProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider sdkContextProvider, Provider storageProvider,
      Provider loggerProvider) {
    this.module = module;
    this.sdkContextProvider = sdkContextProvider;
    this.storageProvider = storageProvider;
    this.loggerProvider = loggerProvider;
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider sdkContextProvider, Provider storageProvider,
      Provider loggerProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, sdkContextProvider, storageProvider, loggerProvider);
  }

  /**
   * Does the same build and null check without the providers, for callers that already hold the
   * three inputs.
   */
  public static OkHttpClient provideOkHttpClient(NetworkModule instance, SdkContext sdkContext,
      SharedStorage storage, Logger logger) {
    OkHttpClient mayBeNull = instance.provideOkHttpClient(sdkContext, storage, logger);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public OkHttpClient get() {
    // The three providers run in argument order, context, then storage, then logger; a value of
    // the wrong type fails its cast before the module runs.
    return provideOkHttpClient(module, (SdkContext) sdkContextProvider.get(), (SharedStorage) storageProvider.get(), (Logger) loggerProvider.get());
  }
}
