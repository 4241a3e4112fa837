/*
 * Dagger factory for PendingRepositoryImpl that resolves schedulers, shared storage and Moshi
 * providers on each get() and passes them to newInstance(). newInstance() wraps the repository
 * constructor, so any Throwable it raises, checked or unchecked, leaves through rethrow()
 * unchanged and undeclared.
 */
package com.fensanix.sdk.model.repository.pending;

import com.squareup.moshi.Moshi;

import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

    public final class PendingRepositoryImpl_Factory implements Factory<PendingRepositoryImpl> {
      private final Provider<Schedulers> schedulersProvider;

      private final Provider<SharedStorage> storageProvider;

      private final Provider<Moshi> moshiProvider;

      public PendingRepositoryImpl_Factory(Provider<Schedulers> schedulersProvider,
          Provider<SharedStorage> storageProvider, Provider<Moshi> moshiProvider) {
        this.schedulersProvider = schedulersProvider;
        this.storageProvider = storageProvider;
        this.moshiProvider = moshiProvider;
      }

      @Override
      public PendingRepositoryImpl get() {
        return newInstance(schedulersProvider.get(), storageProvider.get(), moshiProvider.get());
      }

      public static PendingRepositoryImpl_Factory create(Provider<Schedulers> schedulersProvider,
          Provider<SharedStorage> storageProvider, Provider<Moshi> imageUpdaterProvider) {
        return new PendingRepositoryImpl_Factory(schedulersProvider, storageProvider, imageUpdaterProvider);
      }

      public static PendingRepositoryImpl newInstance(Schedulers schedulers, SharedStorage storage,
          Moshi imageUpdater) {
        // Catching Throwable and handing it to rethrow keeps newInstance free of a throws clause,
        // while the caller still receives the same exception object rather than a wrapper.
        try {
          return new PendingRepositoryImpl(schedulers, storage, imageUpdater);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }

      // Rethrows any throwable without declaring it.
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown as it is. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // rethrow(thrown).
        throw (T) thrown;
      }
    }
