package com.fensanix.sdk.di.modules;

import http.ApxTypeUtils;
import http.CallAdapterFactory;
import http.EmptyMarker;
import inject.CalcContinuation;
import okhttp3.OkHttpClient;
import app.providers.ValueProvider;
import util.Preconditions;

/**
 * Supplies the EmptyMarker that NetworkModule builds from an OkHttpClient, an ApxTypeUtils
 * converter and a CallAdapterFactory.
 */
public final class NetworkModule_ProvideJivoRetrofitFactory implements ValueProvider {
  private final NetworkModule module;

  private final CalcContinuation clientProvider;

  private final CalcContinuation converterProvider;

  private final CalcContinuation callAdapterProvider;

  /**
   * The three providers must follow the parameter order of provideJivoRetrofit. They share one
   * type, so a swapped pair compiles and only fails as a cast in get().
   */
  public NetworkModule_ProvideJivoRetrofitFactory(NetworkModule module,
      CalcContinuation clientProvider, CalcContinuation converterProvider,
      CalcContinuation callAdapterProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
    this.callAdapterProvider = callAdapterProvider;
  }

  public static NetworkModule_ProvideJivoRetrofitFactory create(NetworkModule module,
      CalcContinuation clientProvider, CalcContinuation converterProvider,
      CalcContinuation callAdapterProvider) {
    return new NetworkModule_ProvideJivoRetrofitFactory(module, clientProvider, converterProvider, callAdapterProvider);
  }

  public static EmptyMarker provideJivoRetrofit(NetworkModule instance, OkHttpClient client,
      ApxTypeUtils converterFactory, CallAdapterFactory callAdapterFactory) {
    EmptyMarker mayBeNull = instance.provideJivoRetrofit(client, converterFactory, callAdapterFactory);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public EmptyMarker get() {
    return provideJivoRetrofit(module, (OkHttpClient) clientProvider.get(), (ApxTypeUtils) converterProvider.get(), (CallAdapterFactory) callAdapterProvider.get());
  }
}
