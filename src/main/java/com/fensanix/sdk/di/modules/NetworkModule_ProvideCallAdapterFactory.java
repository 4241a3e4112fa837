/*
 * get() pulls Schedulers and a response factory from its two providers and passes both to the
 * module. checkNotNull turns a null from the module into a NullPointerException. No result is
 * kept, so each get() repeats both lookups and the module call.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.network.response.ApiResponse;
import com.fensanix.sdk.support.async.Schedulers;
import retrofit2.CallAdapter;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the CallAdapter.Factory that NetworkModule builds from Schedulers and an
 * ApiResponse.Factory.
 */
public final class NetworkModule_ProvideCallAdapterFactory implements Factory<CallAdapter.Factory> {
  private final NetworkModule module;

  private final Provider schedulersProvider;

  private final Provider responseFactoryProvider;

  public NetworkModule_ProvideCallAdapterFactory(NetworkModule module,
      Provider schedulersProvider, Provider responseFactoryProvider) {
    this.module = module;
    this.schedulersProvider = schedulersProvider;
    this.responseFactoryProvider = responseFactoryProvider;
  }

  public static NetworkModule_ProvideCallAdapterFactory create(NetworkModule module,
      Provider schedulersProvider, Provider responseFactoryProvider) {
    return new NetworkModule_ProvideCallAdapterFactory(module, schedulersProvider, responseFactoryProvider);
  }

  /**
   * Lets a caller that already holds both inputs skip the providers; the null check still applies.
   */
  public static CallAdapter.Factory provideCallAdapter(NetworkModule instance,
      Schedulers schedulers, ApiResponse.Factory responseFactory) {
    CallAdapter.Factory mayBeNull = instance.provideCallAdapter(schedulers, responseFactory);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public CallAdapter.Factory get() {
    // Java evaluates arguments left to right, so schedulersProvider runs before
    // responseFactoryProvider; a wrong type from either fails its cast with ClassCastException.
    return provideCallAdapter(module, (Schedulers) schedulersProvider.get(), (ApiResponse.Factory) responseFactoryProvider.get());
  }
}
