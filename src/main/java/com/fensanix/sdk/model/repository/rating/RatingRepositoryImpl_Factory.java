/*
 * Builds RatingRepositoryImpl for Dagger from schedulers, shared storage, a socket Transmitter and
 * a Moshi instance. The constructor and create() only capture the providers. Each get() turns them
 * into values and passes them to newInstance(), which calls the repository constructor, so every
 * call returns a separate repository. newInstance() can also be called directly by code that
 * already holds the four values.
 */
package com.fensanix.sdk.model.repository.rating;

import com.squareup.moshi.Moshi;

import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

    /**
     * Defers all four dependencies to get(). The Moshi provider is stored in moshiProvider,
     * while create() names the same parameter imageUpdaterProvider.
     */
    public final class RatingRepositoryImpl_Factory implements Factory<RatingRepositoryImpl> {
      private final Provider<Schedulers> schedulersProvider;

      private final Provider<SharedStorage> storageProvider;

      private final Provider<Transmitter> transmitterProvider;

      private final Provider<Moshi> moshiProvider;

      public RatingRepositoryImpl_Factory(Provider<Schedulers> schedulersProvider, Provider<SharedStorage> storageProvider, Provider<Transmitter> transmitterProvider, Provider<Moshi> moshiProvider) {
        this.schedulersProvider = schedulersProvider;
        this.storageProvider = storageProvider;
        this.transmitterProvider = transmitterProvider;
        this.moshiProvider = moshiProvider;
      }

      @Override
      public RatingRepositoryImpl get() {
        // Providers are queried in the order schedulers, storage, transmitter, Moshi. Whether the
        // same Transmitter is shared across repositories depends on how that provider is scoped.
        return newInstance(schedulersProvider.get(), storageProvider.get(), transmitterProvider.get(), moshiProvider.get());
      }

      public static RatingRepositoryImpl_Factory create(Provider<Schedulers> schedulersProvider, Provider<SharedStorage> storageProvider, Provider<Transmitter> transmitterProvider, Provider<Moshi> imageUpdaterProvider) {
        // Returns a new factory on every call, because each one keeps its own four provider
        // fields.
        return new RatingRepositoryImpl_Factory(schedulersProvider, storageProvider, transmitterProvider, imageUpdaterProvider);
      }

      public static RatingRepositoryImpl newInstance(Schedulers schedulers, SharedStorage storage, Transmitter transmitter, Moshi imageUpdater) {
        // Arguments reach the repository constructor in the same order they arrive, with no checks
        // or conversion in between.
        return new RatingRepositoryImpl(schedulers, storage, transmitter, imageUpdater);
      }
    }
