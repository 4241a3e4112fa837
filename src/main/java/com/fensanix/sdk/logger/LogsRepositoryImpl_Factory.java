package com.fensanix.sdk.logger;

import com.fensanix.sdk.support.async.Schedulers;
import continuations.CalcContinuation;
import app.providers.ValueProvider;

public final class LogsRepositoryImpl_Factory implements ValueProvider {
  private final CalcContinuation schedulersProvider;

  public LogsRepositoryImpl_Factory(CalcContinuation schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public LogsRepositoryImpl get() {
    // Schedulers are fetched anew on each get(), and each call builds a separate repository. A
    // provider of the wrong type fails here with ClassCastException.
    return newInstance((Schedulers) schedulersProvider.get());
  }

  public static LogsRepositoryImpl_Factory create(
      CalcContinuation schedulersProvider) {
    return new LogsRepositoryImpl_Factory(schedulersProvider);
  }

  public static LogsRepositoryImpl newInstance(Schedulers schedulers) {
    return new LogsRepositoryImpl(schedulers);
  }
}
