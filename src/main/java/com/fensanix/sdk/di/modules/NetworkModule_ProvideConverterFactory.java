package com.fensanix.sdk.di.modules;

import retrofit2.Converter;
import javax.inject.Provider;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Converter.Factory converter that NetworkModule builds from the Moshi held in
 * moshiProvider.
 */
public final class NetworkModule_ProvideConverterFactory implements Factory<Converter.Factory> {
  private final NetworkModule module;

  private final Provider moshiProvider;

  public NetworkModule_ProvideConverterFactory(NetworkModule module,
      Provider moshiProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
  }

  public static NetworkModule_ProvideConverterFactory create(NetworkModule module,
      Provider moshiProvider) {
    return new NetworkModule_ProvideConverterFactory(module, moshiProvider);
  }

  public static Converter.Factory provideConverter(NetworkModule instance, Moshi parser) {
    Converter.Factory mayBeNull = instance.provideConverter(parser);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public Converter.Factory get() {
    // moshiProvider must yield an Moshi. Any other type throws ClassCastException here,
    // before the module is reached.
    return provideConverter(module, (Moshi) moshiProvider.get());
  }
}
