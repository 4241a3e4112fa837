/*
 * Builds SendContactInfoUseCase objects for Dagger from shared storage, a Transmitter, a Moshi
 * instance and the connection-state repository. The factory holds the four Providers. Each get()
 * requests them in that order and passes the values to newInstance, which calls the constructor
 * and returns a new use case.
 */
package com.fensanix.sdk.support.usecase;

import com.squareup.moshi.Moshi;

import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.transmitter.Transmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendContactInfoUseCase_Factory implements Factory<SendContactInfoUseCase> {
  private final Provider<SharedStorage> storageProvider;

  /**
   * Typed as Transmitter, so this factory never names the implementation it receives.
   */
  private final Provider<Transmitter> messageTransmitterProvider;

  /**
   * Moshi is the one dependency here that the custom-data factory lacks. The other three match
   * that factory in type and order.
   */
  private final Provider<Moshi> moshiProvider;

  private final Provider<ConnectionStateRepository> connectionStateRepositoryProvider;

  public SendContactInfoUseCase_Factory(Provider<SharedStorage> storageProvider,
      Provider<Transmitter> messageTransmitterProvider, Provider<Moshi> moshiProvider,
      Provider<ConnectionStateRepository> connectionStateRepositoryProvider) {
    this.storageProvider = storageProvider;
    this.messageTransmitterProvider = messageTransmitterProvider;
    this.moshiProvider = moshiProvider;
    this.connectionStateRepositoryProvider = connectionStateRepositoryProvider;
  }

  public static SendContactInfoUseCase_Factory create(Provider<SharedStorage> storageProvider,
      Provider<Transmitter> messageTransmitterProvider, Provider<Moshi> moshiProvider,
      Provider<ConnectionStateRepository> connectionStateRepositoryProvider) {
    return new SendContactInfoUseCase_Factory(storageProvider, messageTransmitterProvider, moshiProvider, connectionStateRepositoryProvider);
  }

  public static SendContactInfoUseCase newInstance(SharedStorage storage,
      Transmitter messageTransmitter, Moshi moshi,
      ConnectionStateRepository connectionStateRepository) {
    return new SendContactInfoUseCase(storage, messageTransmitter, moshi, connectionStateRepository);
  }

  /**
   * If the Moshi Provider throws, the storage and transmitter Providers have already been asked
   * and the connection-state Provider is skipped.
   */
  @Override
  public SendContactInfoUseCase get() {
    return newInstance(storageProvider.get(), messageTransmitterProvider.get(), moshiProvider.get(), connectionStateRepositoryProvider.get());
  }
}
