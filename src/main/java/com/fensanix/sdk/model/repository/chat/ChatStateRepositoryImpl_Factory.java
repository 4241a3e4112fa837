/*
 * Builds a new ChatStateRepositoryImpl on each get() from a SharedStorage and a Schedulers, both
 * read from untyped providers at the time of the call. The constructor and create() take the
 * storage provider first and the schedulers provider second, and newInstance keeps that same
 * order.
 */
package com.fensanix.sdk.model.repository.chat;

import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.Schedulers;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ChatStateRepositoryImpl_Factory implements Factory<ChatStateRepositoryImpl> {
  private final Provider storageProvider;

  private final Provider schedulersProvider;

  public ChatStateRepositoryImpl_Factory(Provider storageProvider,
      Provider schedulersProvider) {
    this.storageProvider = storageProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public ChatStateRepositoryImpl get() {
    // Because both fields are raw Provider, passing them in the wrong order still compiles, and
    // the mistake appears only here as a ClassCastException.
    return newInstance((SharedStorage) storageProvider.get(), (Schedulers) schedulersProvider.get());
  }

  public static ChatStateRepositoryImpl_Factory create(
      Provider storageProvider,
      Provider schedulersProvider) {
    return new ChatStateRepositoryImpl_Factory(storageProvider, schedulersProvider);
  }

  public static ChatStateRepositoryImpl newInstance(SharedStorage storage, Schedulers schedulers) {
    return new ChatStateRepositoryImpl(storage, schedulers);
  }
}
