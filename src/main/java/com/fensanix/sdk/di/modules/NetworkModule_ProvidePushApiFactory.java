package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.api.PushApi;
import retrofit2.Retrofit;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PushApi, which NetworkModule builds from the Retrofit held in retrofitProvider.
 */
public final class NetworkModule_ProvidePushApiFactory implements Factory<PushApi> {
  private final NetworkModule module;

  private final Provider retrofitProvider;

  public NetworkModule_ProvidePushApiFactory(NetworkModule module,
      Provider retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvidePushApiFactory create(NetworkModule module,
      Provider retrofitProvider) {
    return new NetworkModule_ProvidePushApiFactory(module, retrofitProvider);
  }

  /**
   * Takes an Retrofit directly so callers can skip the provider. The module's result passes
   * checkNotNull before it is returned.
   */
  public static PushApi providePushApi(NetworkModule instance, Retrofit retrofit) {
    PushApi mayBeNull = instance.providePushApi(retrofit);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public PushApi get() {
    return providePushApi(module, (Retrofit) retrofitProvider.get());
  }
}
