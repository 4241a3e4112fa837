/*
 * Supplies the Markwon from SdkModule, which needs no inputs, so only the module is held. Each
 * get() calls the module again and throws NullPointerException if it returns null; caching, if
 * any, lies outside this class.
 */
package com.fensanix.sdk.di.modules;

import io.noties.markwon.Markwon;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvideMarkwonFactory implements Factory<Markwon> {
  private final SdkModule module;

  public SdkModule_ProvideMarkwonFactory(SdkModule module) {
    this.module = module;
  }

  public static SdkModule_ProvideMarkwonFactory create(SdkModule module) {
    return new SdkModule_ProvideMarkwonFactory(module);
  }

  public static Markwon provideMarkwon(SdkModule instance) {
    Markwon mayBeNull = instance.provideMarkwon();
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public Markwon get() {
    return provideMarkwon(module);
  }
}
