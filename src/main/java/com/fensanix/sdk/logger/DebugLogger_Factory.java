/*
 * Builds a new DebugLogger on each get() from whatever LogsRepository the stored provider
 * currently returns.
 */
package com.fensanix.sdk.logger;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class DebugLogger_Factory implements Factory<DebugLogger> {
  private final Provider logsRepositoryProvider;

  public DebugLogger_Factory(Provider logsRepositoryProvider) {
    this.logsRepositoryProvider = logsRepositoryProvider;
  }

  @Override
  public DebugLogger get() {
    // The provider is untyped, so a value that is not a LogsRepository fails only here, with a
    // ClassCastException.
    return newInstance((LogsRepository) logsRepositoryProvider.get());
  }

  public static DebugLogger_Factory create(Provider logsRepositoryProvider) {
    return new DebugLogger_Factory(logsRepositoryProvider);
  }

  public static DebugLogger newInstance(LogsRepository logsRepository) {
    return new DebugLogger(logsRepository);
  }
}
