/*
 * Dagger factory for HistoryRepositoryImpl that holds providers for schedulers, shared storage and
 * a ProfileRepository, and resolves them only when get() is called. Each get() produces a new
 * repository. create() and newInstance() mirror the factory constructor and the repository
 * constructor, for callers that already have providers or plain values.
 */
package com.fensanix.sdk.model.repository.history;

import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

    public final class HistoryRepositoryImpl_Factory implements Factory<HistoryRepositoryImpl> {
      private final Provider<Schedulers> schedulersProvider;

      private final Provider<SharedStorage> storageProvider;

      private final Provider<ProfileRepository> profileRepositoryProvider;

      public HistoryRepositoryImpl_Factory(Provider<Schedulers> schedulersProvider, Provider<SharedStorage> storageProvider, Provider<ProfileRepository> profileRepositoryProvider) {
        this.schedulersProvider = schedulersProvider;
        this.storageProvider = storageProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
      }

      @Override
      public HistoryRepositoryImpl get() {
        // The providers are read in constructor order on each call. Whether each repository gets a
        // fresh ProfileRepository or a shared one depends on that provider's own scoping.
        return newInstance(schedulersProvider.get(), storageProvider.get(), profileRepositoryProvider.get());
      }

      public static HistoryRepositoryImpl_Factory create(Provider<Schedulers> schedulersProvider, Provider<SharedStorage> storageProvider, Provider<ProfileRepository> profileRepositoryProvider) {
        return new HistoryRepositoryImpl_Factory(schedulersProvider, storageProvider, profileRepositoryProvider);
      }

      public static HistoryRepositoryImpl newInstance(Schedulers schedulers, SharedStorage storage, ProfileRepository profileRepository) {
        return new HistoryRepositoryImpl(schedulers, storage, profileRepository);
      }
    }
