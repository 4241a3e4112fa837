/*
 * Dagger factory for AtomMeUrlPathDelegate, whose single dependency is the shared storage. get()
 * asks the storage provider on every call and builds a new delegate around the result. create()
 * wraps a provider, since the constructor is private. newInstance() is the direct constructor
 * call.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.model.storage.SharedStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger's factory for AtomMeUrlPathDelegate: a new instance from the providers' current values on every get(). */
public final class AtomMeUrlPathDelegate_Factory implements Factory<AtomMeUrlPathDelegate> {
  private final Provider<SharedStorage> storageProvider;

  private AtomMeUrlPathDelegate_Factory(Provider<SharedStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public AtomMeUrlPathDelegate get() {
    return newInstance(storageProvider.get());
  }

  public static AtomMeUrlPathDelegate_Factory create(Provider<SharedStorage> storageProvider) {
    return new AtomMeUrlPathDelegate_Factory(storageProvider);
  }

  public static AtomMeUrlPathDelegate newInstance(SharedStorage storage) {
    return new AtomMeUrlPathDelegate(storage);
  }
}
