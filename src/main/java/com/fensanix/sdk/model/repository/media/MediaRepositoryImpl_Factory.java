/*
 * Dagger factory that builds MediaRepositoryImpl from a MediaApi and Schedulers, storing the two
 * providers and resolving them on each get() call.
 */
package com.fensanix.sdk.model.repository.media;

import com.fensanix.sdk.api.MediaApi;
import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

    public final class MediaRepositoryImpl_Factory implements Factory<MediaRepositoryImpl> {
      private final Provider<MediaApi> apiProvider;

      private final Provider<Schedulers> schedulersProvider;

      public MediaRepositoryImpl_Factory(Provider<MediaApi> apiProvider, Provider<Schedulers> schedulersProvider) {
        this.apiProvider = apiProvider;
        this.schedulersProvider = schedulersProvider;
      }

      @Override
      public MediaRepositoryImpl get() {
        // A new MediaRepositoryImpl is built on every call, and the factory caches neither the
        // repository nor the resolved api or schedulers.
        return newInstance(apiProvider.get(), schedulersProvider.get());
      }

      public static MediaRepositoryImpl_Factory create(Provider<MediaApi> apiProvider, Provider<Schedulers> schedulersProvider) {
        return new MediaRepositoryImpl_Factory(apiProvider, schedulersProvider);
      }

      /**
       * Plain-value path that passes api, then schedulers, straight to the repository constructor.
       */
      public static MediaRepositoryImpl newInstance(MediaApi api, Schedulers schedulers) {
        return new MediaRepositoryImpl(api, schedulers);
      }
    }
