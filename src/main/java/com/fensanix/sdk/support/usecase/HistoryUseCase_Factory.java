/*
 * Builds HistoryUseCase objects for Dagger from a Schedulers, the SDK API, shared storage and the
 * history repository. The factory keeps four Providers. Each get() reads them in that order and
 * hands the values to newInstance, which calls the constructor, so every get() yields a new use
 * case.
 */
package com.fensanix.sdk.support.usecase;

import com.fensanix.sdk.api.SdkApi;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryUseCase_Factory implements Factory<HistoryUseCase> {
  private final Provider<Schedulers> schedulersProvider;

  private final Provider<SdkApi> sdkApiProvider;

  private final Provider<SharedStorage> storageProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  public HistoryUseCase_Factory(Provider<Schedulers> schedulersProvider,
      Provider<SdkApi> sdkApiProvider, Provider<SharedStorage> storageProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.schedulersProvider = schedulersProvider;
    this.sdkApiProvider = sdkApiProvider;
    this.storageProvider = storageProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static HistoryUseCase_Factory create(Provider<Schedulers> schedulersProvider,
      Provider<SdkApi> sdkApiProvider, Provider<SharedStorage> storageProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new HistoryUseCase_Factory(schedulersProvider, sdkApiProvider, storageProvider, historyRepositoryProvider);
  }

  /**
   * Direct construction without Providers, using the same parameter order as the constructor.
   */
  public static HistoryUseCase newInstance(Schedulers schedulers, SdkApi sdkApi,
      SharedStorage storage, HistoryRepository historyRepository) {
    return new HistoryUseCase(schedulers, sdkApi, storage, historyRepository);
  }

  /**
   * An exception from any Provider ends get() before the later Providers are asked. For example, a
   * failing sdkApi Provider means storage and history are never requested.
   */
  @Override
  public HistoryUseCase get() {
    return newInstance(schedulersProvider.get(), sdkApiProvider.get(), storageProvider.get(), historyRepositoryProvider.get());
  }
}
