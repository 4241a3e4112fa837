package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.network.response.ApiResponse;
import com.fensanix.sdk.support.async.Schedulers;
import http.CallAdapterFactory;
import inject.CalcContinuation;
import app.providers.ValueProvider;
import util.Preconditions;

/**
 * Supplies the CallAdapterFactory that NetworkModule builds from Schedulers and an
 * ApiResponse.Factory.
 */
public final class NetworkModule_ProvideCallAdapterFactory implements ValueProvider {
  private final NetworkModule module;

  private final CalcContinuation schedulersProvider;

  private final CalcContinuation responseFactoryProvider;

  public NetworkModule_ProvideCallAdapterFactory(NetworkModule module,
      CalcContinuation schedulersProvider, CalcContinuation responseFactoryProvider) {
    this.module = module;
    this.schedulersProvider = schedulersProvider;
    this.responseFactoryProvider = responseFactoryProvider;
  }

  public static NetworkModule_ProvideCallAdapterFactory create(NetworkModule module,
      CalcContinuation schedulersProvider, CalcContinuation responseFactoryProvider) {
    return new NetworkModule_ProvideCallAdapterFactory(module, schedulersProvider, responseFactoryProvider);
  }

  /**
   * Takes ready values so the providers can be skipped. The result still passes checkNotNull
   * before it is returned.
   */
  public static CallAdapterFactory provideCallAdapter(NetworkModule instance,
      Schedulers schedulers, ApiResponse.Factory responseFactory) {
    CallAdapterFactory mayBeNull = instance.provideCallAdapter(schedulers, responseFactory);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public CallAdapterFactory get() {
    // Arguments are resolved left to right: schedulers first, then the response factory. If the
    // first get() throws, the second is never asked.
    return provideCallAdapter(module, (Schedulers) schedulersProvider.get(), (ApiResponse.Factory) responseFactoryProvider.get());
  }
}
