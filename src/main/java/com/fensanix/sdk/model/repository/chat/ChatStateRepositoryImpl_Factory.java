package com.fensanix.sdk.model.repository.chat;

import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.Schedulers;
import continuations.CalcContinuation;
import app.providers.ValueProvider;

public final class ChatStateRepositoryImpl_Factory implements ValueProvider {
  private final CalcContinuation storageProvider;

  private final CalcContinuation schedulersProvider;

  public ChatStateRepositoryImpl_Factory(CalcContinuation storageProvider,
      CalcContinuation schedulersProvider) {
    this.storageProvider = storageProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public ChatStateRepositoryImpl get() {
    // Both providers share one type, so passing them in the wrong order compiles and only fails at
    // these casts. Keep storage first, schedulers second, matching the constructor.
    return newInstance((SharedStorage) storageProvider.get(), (Schedulers) schedulersProvider.get());
  }

  public static ChatStateRepositoryImpl_Factory create(
      CalcContinuation storageProvider,
      CalcContinuation schedulersProvider) {
    return new ChatStateRepositoryImpl_Factory(storageProvider, schedulersProvider);
  }

  public static ChatStateRepositoryImpl newInstance(SharedStorage storage, Schedulers schedulers) {
    return new ChatStateRepositoryImpl(storage, schedulers);
  }
}
