/*
 * Hands out the SdkDb from DbModule by taking an SdkContext from sdkContextProvider, passing it to
 * the module and rejecting a null result. Nothing is cached, so each get() asks the provider and
 * the module afresh; any sharing of one database comes from them, not from this class.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.db.SdkDb;
import com.fensanix.sdk.model.SdkContext;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_ProvideSdkDbFactory implements Factory<SdkDb> {
  private final DbModule module;

  private final Provider sdkContextProvider;

  public DbModule_ProvideSdkDbFactory(DbModule module, Provider sdkContextProvider) {
    this.module = module;
    this.sdkContextProvider = sdkContextProvider;
  }

  public static DbModule_ProvideSdkDbFactory create(DbModule module,
      Provider sdkContextProvider) {
    return new DbModule_ProvideSdkDbFactory(module, sdkContextProvider);
  }

  public static SdkDb provideSdkDb(DbModule instance, SdkContext sdkContext) {
    SdkDb mayBeNull = instance.provideSdkDb(sdkContext);
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public SdkDb get() {
    // A value that is not an SdkContext fails this cast with ClassCastException before the module
    // is called.
    return provideSdkDb(module, (SdkContext) sdkContextProvider.get());
  }
}
