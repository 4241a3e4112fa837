package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.api.SdkApi;
import retrofit2.Retrofit;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SdkApi, which NetworkModule builds from the Retrofit held in retrofitProvider.
 */
public final class NetworkModule_ProvideSdkApiFactory implements Factory<SdkApi> {
  private final NetworkModule module;

  private final Provider retrofitProvider;

  public NetworkModule_ProvideSdkApiFactory(NetworkModule module,
      Provider retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideSdkApiFactory create(NetworkModule module,
      Provider retrofitProvider) {
    return new NetworkModule_ProvideSdkApiFactory(module, retrofitProvider);
  }

  /**
   * Static form that takes the Retrofit directly. It holds no state, so it can be called
   * without an instance of this class.
   */
  public static SdkApi provideSdkApi(NetworkModule instance, Retrofit retrofit) {
    SdkApi mayBeNull = instance.provideSdkApi(retrofit);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public SdkApi get() {
    return provideSdkApi(module, (Retrofit) retrofitProvider.get());
  }
}
