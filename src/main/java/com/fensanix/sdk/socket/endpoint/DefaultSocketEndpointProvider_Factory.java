/*
 * Dagger factory for DefaultSocketEndpointProvider. get() asks the SharedStorage provider again on
 * each call and wraps the result in a new instance. create() is the only way to get the factory,
 * since its constructor is private. newInstance() is the plain constructor call.
 */
package com.fensanix.sdk.socket.endpoint;

import com.fensanix.sdk.model.storage.SharedStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for DefaultSocketEndpointProvider: a new instance from the providers' current values on every get(). */
public final class DefaultSocketEndpointProvider_Factory implements Factory<DefaultSocketEndpointProvider> {
  private final Provider<SharedStorage> storageProvider;

  private DefaultSocketEndpointProvider_Factory(Provider<SharedStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public DefaultSocketEndpointProvider get() {
    return newInstance(storageProvider.get());
  }

  public static DefaultSocketEndpointProvider_Factory create(Provider<SharedStorage> storageProvider) {
    return new DefaultSocketEndpointProvider_Factory(storageProvider);
  }

  public static DefaultSocketEndpointProvider newInstance(SharedStorage storage) {
    return new DefaultSocketEndpointProvider(storage);
  }
}
