/*
 * Dagger factory for ProfileRepositoryImpl that holds schedulers and shared storage providers.
 * get() resolves both and builds a new repository each time, while create() and newInstance()
 * offer static paths from providers or from ready values.
 */
package com.fensanix.sdk.model.repository.profile;

import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

    public final class ProfileRepositoryImpl_Factory implements Factory<ProfileRepositoryImpl> {
      private final Provider<Schedulers> schedulersProvider;

      private final Provider<SharedStorage> storageProvider;

      public ProfileRepositoryImpl_Factory(Provider<Schedulers> schedulersProvider, Provider<SharedStorage> storageProvider) {
        this.schedulersProvider = schedulersProvider;
        this.storageProvider = storageProvider;
      }

      @Override
      public ProfileRepositoryImpl get() {
        // Schedulers is resolved before storage, and if either provider throws, no repository is
        // built.
        return newInstance(schedulersProvider.get(), storageProvider.get());
      }

      public static ProfileRepositoryImpl_Factory create(Provider<Schedulers> schedulersProvider, Provider<SharedStorage> storageProvider) {
        return new ProfileRepositoryImpl_Factory(schedulersProvider, storageProvider);
      }

      public static ProfileRepositoryImpl newInstance(Schedulers schedulers, SharedStorage storage) {
        return new ProfileRepositoryImpl(schedulers, storage);
      }
    }
