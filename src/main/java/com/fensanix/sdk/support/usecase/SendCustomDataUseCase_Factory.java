/*
 * Builds SendCustomDataUseCase objects for Dagger from shared storage, a Transmitter and the
 * connection-state repository. The three Providers are kept untouched until get(), which asks them
 * in that order and hands the results to newInstance, producing a new use case each time.
 */
package com.fensanix.sdk.support.usecase;

import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.transmitter.Transmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCustomDataUseCase_Factory implements Factory<SendCustomDataUseCase> {
  private final Provider<SharedStorage> storageProvider;

  private final Provider<Transmitter> messageTransmitterProvider;

  private final Provider<ConnectionStateRepository> connectionStateRepositoryProvider;

  public SendCustomDataUseCase_Factory(Provider<SharedStorage> storageProvider,
      Provider<Transmitter> messageTransmitterProvider,
      Provider<ConnectionStateRepository> connectionStateRepositoryProvider) {
    this.storageProvider = storageProvider;
    this.messageTransmitterProvider = messageTransmitterProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
  }

  public static SendCustomDataUseCase_Factory create(Provider<SharedStorage> storageProvider,
      Provider<Transmitter> messageTransmitterProvider,
      Provider<ConnectionStateRepository> connectionStateRepositoryProvider) {
    return new SendCustomDataUseCase_Factory(storageProvider, messageTransmitterProvider, connectionStateRepositoryProvider);
  }

  /**
   * Direct construction path, with the same order as get(): storage, transmitter, connection
   * state.
   */
  public static SendCustomDataUseCase newInstance(SharedStorage storage,
      Transmitter messageTransmitter, ConnectionStateRepository connectionStateRepository) {
    return new SendCustomDataUseCase(storage, messageTransmitter, connectionStateRepository);
  }

  /**
   * A throwing transmitter Provider stops get() after storage was fetched and before the
   * connection-state Provider is asked, and no use case is created.
   */
  @Override
  public SendCustomDataUseCase get() {
    return newInstance(storageProvider.get(), messageTransmitterProvider.get(), connectionStateRepositoryProvider.get());
  }
}
