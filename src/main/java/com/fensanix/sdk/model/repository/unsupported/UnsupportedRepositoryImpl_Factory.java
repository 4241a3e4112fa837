/*
 * Dagger factory for UnsupportedRepositoryImpl, whose only dependency is Schedulers; create stores
 * the provider and newInstance calls the constructor.
 */
package com.fensanix.sdk.model.repository.unsupported;

import com.fensanix.sdk.support.async.Schedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnsupportedRepositoryImpl_Factory implements Factory<UnsupportedRepositoryImpl> {
  private final Provider<Schedulers> schedulersProvider;

  public UnsupportedRepositoryImpl_Factory(Provider<Schedulers> schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public UnsupportedRepositoryImpl get() {
    // The provider is resolved on every call and no instance is kept, so each get builds a new
    // repository.
    return newInstance(schedulersProvider.get());
  }

  public static UnsupportedRepositoryImpl_Factory create(Provider<Schedulers> schedulersProvider) {
    return new UnsupportedRepositoryImpl_Factory(schedulersProvider);
  }

  public static UnsupportedRepositoryImpl newInstance(Schedulers schedulers) {
    return new UnsupportedRepositoryImpl(schedulers);
  }
}
