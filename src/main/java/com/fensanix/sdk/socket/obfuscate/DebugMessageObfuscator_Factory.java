package com.fensanix.sdk.socket.obfuscate;

import dagger.internal.Factory;

public final class DebugMessageObfuscator_Factory implements Factory<DebugMessageObfuscator> {
  public static DebugMessageObfuscator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DebugMessageObfuscator newInstance() {
    return new DebugMessageObfuscator();
  }

  @Override
  public DebugMessageObfuscator get() {
    return newInstance();
  }

  /**
   * JVM class initialization runs this holder once, on the first read of INSTANCE, so the shared
   * factory is built lazily and only a single time per class loader.
   */
  public static final class InstanceHolder {
    private static final DebugMessageObfuscator_Factory INSTANCE = new DebugMessageObfuscator_Factory();

    private InstanceHolder() {}
  }
}
