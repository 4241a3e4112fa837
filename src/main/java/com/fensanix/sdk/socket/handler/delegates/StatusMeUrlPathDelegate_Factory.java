/*
 * Builds StatusMeUrlPathDelegate from a single SharedStorage provider. create() stores the
 * provider, and get() reads it once per call and passes the value to newInstance(), which calls
 * the constructor.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.model.storage.SharedStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for StatusMeUrlPathDelegate: a new instance from the providers' current values on every get(). */
public final class StatusMeUrlPathDelegate_Factory implements Factory<StatusMeUrlPathDelegate> {
  private final Provider<SharedStorage> storageProvider;

  private StatusMeUrlPathDelegate_Factory(Provider<SharedStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public StatusMeUrlPathDelegate get() {
    // The storage provider is asked again on every get(), so whether two delegates share one
    // storage depends on that provider's scope.
    return newInstance(storageProvider.get());
  }

  public static StatusMeUrlPathDelegate_Factory create(Provider<SharedStorage> storageProvider) {
    return new StatusMeUrlPathDelegate_Factory(storageProvider);
  }

  public static StatusMeUrlPathDelegate newInstance(SharedStorage storage) {
    return new StatusMeUrlPathDelegate(storage);
  }
}
