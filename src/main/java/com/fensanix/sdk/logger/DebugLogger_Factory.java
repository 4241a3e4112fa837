package com.fensanix.sdk.logger;

import continuations.CalcContinuation;
import app.providers.ValueProvider;

public final class DebugLogger_Factory implements ValueProvider {
  private final CalcContinuation logsRepositoryProvider;

  public DebugLogger_Factory(CalcContinuation logsRepositoryProvider) {
    this.logsRepositoryProvider = logsRepositoryProvider;
  }

  @Override
  public DebugLogger get() {
    // The repository is resolved on every get(). A provider yielding something other than a
    // LogsRepository fails right here with ClassCastException.
    return newInstance((LogsRepository) logsRepositoryProvider.get());
  }

  public static DebugLogger_Factory create(CalcContinuation logsRepositoryProvider) {
    return new DebugLogger_Factory(logsRepositoryProvider);
  }

  public static DebugLogger newInstance(LogsRepository logsRepository) {
    return new DebugLogger(logsRepository);
  }
}
