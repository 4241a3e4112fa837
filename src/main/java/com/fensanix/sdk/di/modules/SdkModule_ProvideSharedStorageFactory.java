/*
 * Supplies SharedStorage from SdkModule, which takes no inputs. Both get() and the static
 * provideSharedStorage call the module anew and pass the result through checkNotNull, so a null
 * storage never leaves this class; the class keeps nothing but the module reference.
 */
package com.fensanix.sdk.di.modules;

import com.fensanix.sdk.model.storage.SharedStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvideSharedStorageFactory implements Factory<SharedStorage> {
  private final SdkModule module;

  public SdkModule_ProvideSharedStorageFactory(SdkModule module) {
    this.module = module;
  }

  public static SdkModule_ProvideSharedStorageFactory create(SdkModule module) {
    return new SdkModule_ProvideSharedStorageFactory(module);
  }

  public static SharedStorage provideSharedStorage(SdkModule instance) {
    SharedStorage mayBeNull = instance.provideSharedStorage();
    Preconditions.checkNotNull(mayBeNull);
    return mayBeNull;
  }

  @Override
  public SharedStorage get() {
    return provideSharedStorage(module);
  }
}
