/*
 * Supplies the Logger that SdkModule derives from a DebugLogger: get() takes one from
 * debugLoggerProvider, passes it to the module and throws NullPointerException if the module
 * returns null. The class stores only the module and the provider, so each get() repeats both
 * calls.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.logger.DebugLogger;
import com.fensanix.sdk.logger.Logger;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvideLoggerFactory implements Factory<Logger> {
  private final SdkModule module;

  private final Provider debugLoggerProvider;

  public SdkModule_ProvideLoggerFactory(SdkModule module, Provider debugLoggerProvider) {
    this.module = module;
    this.debugLoggerProvider = debugLoggerProvider;
  }

  public static SdkModule_ProvideLoggerFactory create(SdkModule module,
      Provider debugLoggerProvider) {
    return new SdkModule_ProvideLoggerFactory(module, debugLoggerProvider);
  }

  public static Logger provideLogger(SdkModule instance, DebugLogger debugLogger) {
    Logger mayBeNull = instance.provideLogger(debugLogger);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public Logger get() {
    // The provider's raw value must be a DebugLogger, or this cast throws ClassCastException.
    return provideLogger(module, (DebugLogger) debugLoggerProvider.get());
  }
}
