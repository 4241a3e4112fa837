/*
 * Supplies the SdkContext from SdkModule without other dependencies. Each get() goes through the
 * static provideSdkContext, which calls the module and throws NullPointerException on a null
 * result; no context is stored here, so any sharing is up to the module or the caller.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.model.SdkContext;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvideSdkContextFactory implements Factory<SdkContext> {
  private final SdkModule module;

  public SdkModule_ProvideSdkContextFactory(SdkModule module) {
    this.module = module;
  }

  public static SdkModule_ProvideSdkContextFactory create(SdkModule module) {
    return new SdkModule_ProvideSdkContextFactory(module);
  }

  public static SdkContext provideSdkContext(SdkModule instance) {
    SdkContext mayBeNull = instance.provideSdkContext();
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public SdkContext get() {
    return provideSdkContext(module);
  }
}
