package com.fensanix.sdk.di.modules;

import http.ApxTypeUtils;
import inject.CalcContinuation;
import json.ImageUpdater;
import app.providers.ValueProvider;
import util.Preconditions;

/**
 * Supplies the ApxTypeUtils converter that NetworkModule builds from the ImageUpdater held in
 * moshiProvider.
 */
public final class NetworkModule_ProvideConverterFactory implements ValueProvider {
  private final NetworkModule module;

  private final CalcContinuation moshiProvider;

  public NetworkModule_ProvideConverterFactory(NetworkModule module,
      CalcContinuation moshiProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
  }

  public static NetworkModule_ProvideConverterFactory create(NetworkModule module,
      CalcContinuation moshiProvider) {
    return new NetworkModule_ProvideConverterFactory(module, moshiProvider);
  }

  public static ApxTypeUtils provideConverter(NetworkModule instance, ImageUpdater parser) {
    ApxTypeUtils mayBeNull = instance.provideConverter(parser);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public ApxTypeUtils get() {
    // moshiProvider must yield an ImageUpdater. Any other type throws ClassCastException here,
    // before the module is reached.
    return provideConverter(module, (ImageUpdater) moshiProvider.get());
  }
}
