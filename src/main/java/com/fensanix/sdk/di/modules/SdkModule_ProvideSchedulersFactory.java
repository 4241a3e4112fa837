/*
 * Supplies Schedulers from SdkModule with no other inputs. get() and the static provideSchedulers
 * both call the module and reject a null result through checkNotNull; this class keeps no copy, so
 * repeated get() calls return whatever the module returns each time.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.support.async.Schedulers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvideSchedulersFactory implements Factory<Schedulers> {
  private final SdkModule module;

  public SdkModule_ProvideSchedulersFactory(SdkModule module) {
    this.module = module;
  }

  public static SdkModule_ProvideSchedulersFactory create(SdkModule module) {
    return new SdkModule_ProvideSchedulersFactory(module);
  }

  public static Schedulers provideSchedulers(SdkModule instance) {
    Schedulers mayBeNull = instance.provideSchedulers();
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public Schedulers get() {
    return provideSchedulers(module);
  }
}
