/*
 * Dagger factory for PaginationRepositoryImpl, whose only dependency is Schedulers. get() resolves
 * the provider and hands the result to newInstance(), so each call yields a separate repository.
 */
package com.fensanix.sdk.model.repository.pagination;

import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

    public final class PaginationRepositoryImpl_Factory implements Factory<PaginationRepositoryImpl> {
      private final Provider<Schedulers> schedulersProvider;

      public PaginationRepositoryImpl_Factory(Provider<Schedulers> schedulersProvider) {
        this.schedulersProvider = schedulersProvider;
      }

      @Override
      public PaginationRepositoryImpl get() {
        return newInstance(schedulersProvider.get());
      }

      /**
       * Returns a new factory on every call, since each factory keeps its own schedulersProvider.
       */
      public static PaginationRepositoryImpl_Factory create(Provider<Schedulers> schedulersProvider) {
        return new PaginationRepositoryImpl_Factory(schedulersProvider);
      }

      public static PaginationRepositoryImpl newInstance(Schedulers schedulers) {
        return new PaginationRepositoryImpl(schedulers);
      }
    }
