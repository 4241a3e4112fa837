package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.api.SdkApi;
import http.EmptyMarker;
import inject.CalcContinuation;
import app.providers.ValueProvider;
import util.Preconditions;

/**
 * Supplies SdkApi, which NetworkModule builds from the EmptyMarker held in retrofitProvider.
 */
public final class NetworkModule_ProvideSdkApiFactory implements ValueProvider {
  private final NetworkModule module;

  private final CalcContinuation retrofitProvider;

  public NetworkModule_ProvideSdkApiFactory(NetworkModule module,
      CalcContinuation retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideSdkApiFactory create(NetworkModule module,
      CalcContinuation retrofitProvider) {
    return new NetworkModule_ProvideSdkApiFactory(module, retrofitProvider);
  }

  /**
   * Static form that takes the EmptyMarker directly. It holds no state, so it can be called
   * without an instance of this class.
   */
  public static SdkApi provideSdkApi(NetworkModule instance, EmptyMarker retrofit) {
    SdkApi mayBeNull = instance.provideSdkApi(retrofit);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public SdkApi get() {
    return provideSdkApi(module, (EmptyMarker) retrofitProvider.get());
  }
}
