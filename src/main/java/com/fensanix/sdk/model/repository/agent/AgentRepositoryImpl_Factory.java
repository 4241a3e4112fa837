package com.fensanix.sdk.model.repository.agent;

import com.fensanix.sdk.db.SdkDb;
import com.fensanix.sdk.support.async.Schedulers;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AgentRepositoryImpl_Factory implements Factory<AgentRepositoryImpl> {
  private final Provider schedulersProvider;

  private final Provider dbProvider;

  public AgentRepositoryImpl_Factory(Provider schedulersProvider,
      Provider dbProvider) {
    this.schedulersProvider = schedulersProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public AgentRepositoryImpl get() {
    // Both providers are typed Provider, so swapping them still compiles and only fails
    // here as a ClassCastException. Keep the order: schedulers, then db.
    return newInstance((Schedulers) schedulersProvider.get(), (SdkDb) dbProvider.get());
  }

  public static AgentRepositoryImpl_Factory create(
      Provider schedulersProvider, Provider dbProvider) {
    return new AgentRepositoryImpl_Factory(schedulersProvider, dbProvider);
  }

  public static AgentRepositoryImpl newInstance(Schedulers schedulers, SdkDb db) {
    return new AgentRepositoryImpl(schedulers, db);
  }
}
