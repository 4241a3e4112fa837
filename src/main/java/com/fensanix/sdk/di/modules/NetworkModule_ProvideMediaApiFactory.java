package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.api.MediaApi;
import retrofit2.Retrofit;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies MediaApi, which NetworkModule builds from the Retrofit held in retrofitProvider.
 */
public final class NetworkModule_ProvideMediaApiFactory implements Factory<MediaApi> {
  private final NetworkModule module;

  private final Provider retrofitProvider;

  public NetworkModule_ProvideMediaApiFactory(NetworkModule module,
      Provider retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideMediaApiFactory create(NetworkModule module,
      Provider retrofitProvider) {
    return new NetworkModule_ProvideMediaApiFactory(module, retrofitProvider);
  }

  public static MediaApi provideMediaApi(NetworkModule instance, Retrofit retrofit) {
    MediaApi mayBeNull = instance.provideMediaApi(retrofit);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public MediaApi get() {
    // Each call fetches from retrofitProvider anew. Whether the same Retrofit comes back
    // depends on that provider, not on this class.
    return provideMediaApi(module, (Retrofit) retrofitProvider.get());
  }
}
