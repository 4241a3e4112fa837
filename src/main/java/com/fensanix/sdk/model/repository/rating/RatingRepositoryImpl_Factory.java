package com.fensanix.sdk.model.repository.rating;

import json.ImageUpdater;

import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import com.fensanix.sdk.support.async.Schedulers;

import app.providers.ValueProvider;

import inject.Provider;

    /**
     * Defers all four dependencies to get(). The ImageUpdater provider is stored in moshiProvider,
     * while create() names the same parameter imageUpdaterProvider.
     */
    public final class RatingRepositoryImpl_Factory implements ValueProvider<RatingRepositoryImpl> {
      private final Provider<Schedulers> schedulersProvider;

      private final Provider<SharedStorage> storageProvider;

      private final Provider<Transmitter> transmitterProvider;

      private final Provider<ImageUpdater> moshiProvider;

      public RatingRepositoryImpl_Factory(Provider<Schedulers> schedulersProvider, Provider<SharedStorage> storageProvider, Provider<Transmitter> transmitterProvider, Provider<ImageUpdater> moshiProvider) {
        this.schedulersProvider = schedulersProvider;
        this.storageProvider = storageProvider;
        this.transmitterProvider = transmitterProvider;
        this.moshiProvider = moshiProvider;
      }

      @Override
      public RatingRepositoryImpl get() {
        // The providers are read in the order schedulers, storage, transmitter, image updater, and
        // a new RatingRepositoryImpl is built on every call.
        return newInstance(schedulersProvider.get(), storageProvider.get(), transmitterProvider.get(), moshiProvider.get());
      }

      /**
       * Only forwards to the constructor, so each call returns a separate factory.
       */
      public static RatingRepositoryImpl_Factory create(Provider<Schedulers> schedulersProvider, Provider<SharedStorage> storageProvider, Provider<Transmitter> transmitterProvider, Provider<ImageUpdater> imageUpdaterProvider) {
        return new RatingRepositoryImpl_Factory(schedulersProvider, storageProvider, transmitterProvider, imageUpdaterProvider);
      }

      public static RatingRepositoryImpl newInstance(Schedulers schedulers, SharedStorage storage, Transmitter transmitter, ImageUpdater imageUpdater) {
        return new RatingRepositoryImpl(schedulers, storage, transmitter, imageUpdater);
      }
    }
