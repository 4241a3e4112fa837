/*
 * Builds a new LogsRepositoryImpl on each get(), fetching its Schedulers from the stored provider
 * at the time of the call.
 */
package com.fensanix.sdk.logger;

import com.fensanix.sdk.support.async.Schedulers;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class LogsRepositoryImpl_Factory implements Factory<LogsRepositoryImpl> {
  private final Provider schedulersProvider;

  public LogsRepositoryImpl_Factory(Provider schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public LogsRepositoryImpl get() {
    // The cast checks the raw provider's value only at run time, so binding a wrong type surfaces
    // here as a ClassCastException.
    return newInstance((Schedulers) schedulersProvider.get());
  }

  public static LogsRepositoryImpl_Factory create(
      Provider schedulersProvider) {
    return new LogsRepositoryImpl_Factory(schedulersProvider);
  }

  public static LogsRepositoryImpl newInstance(Schedulers schedulers) {
    return new LogsRepositoryImpl(schedulers);
  }
}
