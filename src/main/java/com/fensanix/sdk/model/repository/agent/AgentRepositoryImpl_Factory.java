package com.fensanix.sdk.model.repository.agent;

import com.fensanix.sdk.db.SdkDb;
import com.fensanix.sdk.support.async.Schedulers;
import continuations.CalcContinuation;
import app.providers.ValueProvider;

public final class AgentRepositoryImpl_Factory implements ValueProvider {
  private final CalcContinuation schedulersProvider;

  private final CalcContinuation dbProvider;

  public AgentRepositoryImpl_Factory(CalcContinuation schedulersProvider,
      CalcContinuation dbProvider) {
    this.schedulersProvider = schedulersProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public AgentRepositoryImpl get() {
    // Both providers are typed CalcContinuation, so swapping them still compiles and only fails
    // here as a ClassCastException. Keep the order: schedulers, then db.
    return newInstance((Schedulers) schedulersProvider.get(), (SdkDb) dbProvider.get());
  }

  public static AgentRepositoryImpl_Factory create(
      CalcContinuation schedulersProvider, CalcContinuation dbProvider) {
    return new AgentRepositoryImpl_Factory(schedulersProvider, dbProvider);
  }

  public static AgentRepositoryImpl newInstance(Schedulers schedulers, SdkDb db) {
    return new AgentRepositoryImpl(schedulers, db);
  }
}
