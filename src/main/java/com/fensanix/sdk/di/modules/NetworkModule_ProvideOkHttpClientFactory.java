package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.logger.Logger;
import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.storage.SharedStorage;
import inject.CalcContinuation;
import okhttp3.OkHttpClient;
import app.providers.ValueProvider;
import util.Preconditions;

/**
 * Supplies the OkHttpClient that NetworkModule builds from the SdkContext, SharedStorage and
 * Logger.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements ValueProvider {
  private final NetworkModule module;

  private final CalcContinuation sdkContextProvider;

  private final CalcContinuation storageProvider;

  private final CalcContinuation loggerProvider;

  /**
   * All three providers have the same declared type. Passing them in another order compiles and
   * surfaces only as a ClassCastException in get().
   */
  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      CalcContinuation sdkContextProvider, CalcContinuation storageProvider,
      CalcContinuation loggerProvider) {
    this.module = module;
    this.sdkContextProvider = sdkContextProvider;
    this.storageProvider = storageProvider;
    this.loggerProvider = loggerProvider;
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      CalcContinuation sdkContextProvider, CalcContinuation storageProvider,
      CalcContinuation loggerProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, sdkContextProvider, storageProvider, loggerProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance, SdkContext sdkContext,
      SharedStorage storage, Logger logger) {
    OkHttpClient mayBeNull = instance.provideOkHttpClient(sdkContext, storage, logger);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are fetched left to right, so a failing context provider stops the storage and
    // logger from being asked.
    return provideOkHttpClient(module, (SdkContext) sdkContextProvider.get(), (SharedStorage) storageProvider.get(), (Logger) loggerProvider.get());
  }
}
