package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.logger.DebugLogger;
import com.fensanix.sdk.logger.Logger;
import inject.CalcContinuation;
import app.providers.ValueProvider;
import util.Preconditions;

/**
 * Supplies the Logger that SdkModule derives from a DebugLogger.
 */
public final class SdkModule_ProvideLoggerFactory implements ValueProvider {
  private final SdkModule module;

  private final CalcContinuation debugLoggerProvider;

  public SdkModule_ProvideLoggerFactory(SdkModule module, CalcContinuation debugLoggerProvider) {
    this.module = module;
    this.debugLoggerProvider = debugLoggerProvider;
  }

  public static SdkModule_ProvideLoggerFactory create(SdkModule module,
      CalcContinuation debugLoggerProvider) {
    return new SdkModule_ProvideLoggerFactory(module, debugLoggerProvider);
  }

  public static Logger provideLogger(SdkModule instance, DebugLogger debugLogger) {
    Logger mayBeNull = instance.provideLogger(debugLogger);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public Logger get() {
    // debugLoggerProvider must yield a DebugLogger. The return type is Logger, so callers see the
    // result only as Logger.
    return provideLogger(module, (DebugLogger) debugLoggerProvider.get());
  }
}
