/*
 * Builds the Retrofit on demand: get() fetches a client, a converter factory and a call adapter
 * factory from three providers, hands them to the module and returns its result once checkNotNull
 * has rejected null. Nothing is stored between calls, so whether callers share one Retrofit
 * depends on the providers and the module.
 */
package com.fensanix.sdk.di.modules;

import retrofit2.Converter;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Retrofit that NetworkModule builds from an OkHttpClient, a Converter.Factory
 * converter and a CallAdapter.Factory.
 */
public final class NetworkModule_ProvideJivoRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider clientProvider;

  private final Provider converterProvider;

  private final Provider callAdapterProvider;

  public NetworkModule_ProvideJivoRetrofitFactory(NetworkModule module,
      Provider clientProvider, Provider converterProvider,
      Provider callAdapterProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
    this.callAdapterProvider = callAdapterProvider;
  }

  public static NetworkModule_ProvideJivoRetrofitFactory create(NetworkModule module,
      Provider clientProvider, Provider converterProvider,
      Provider callAdapterProvider) {
    return new NetworkModule_ProvideJivoRetrofitFactory(module, clientProvider, converterProvider, callAdapterProvider);
  }

  /**
   * Static entry point for callers that hold the three inputs already; it still turns a null from
   * the module into NullPointerException.
   */
  public static Retrofit provideJivoRetrofit(NetworkModule instance, OkHttpClient client,
      Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory) {
    Retrofit mayBeNull = instance.provideJivoRetrofit(client, converterFactory, callAdapterFactory);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public Retrofit get() {
    // Providers run in argument order, client first, then converter, then call adapter; each raw
    // result is cast, and a mismatch throws ClassCastException before the module runs.
    return provideJivoRetrofit(module, (OkHttpClient) clientProvider.get(), (Converter.Factory) converterProvider.get(), (CallAdapter.Factory) callAdapterProvider.get());
  }
}
