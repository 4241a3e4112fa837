/*
 * Supplies DefaultTransmitter objects to Dagger. With no dependencies, a single shared factory is
 * enough, and every get() returns a new transmitter.
 */
package com.fensanix.sdk.socket.transmitter;

import dagger.internal.Factory;

public final class DefaultTransmitter_Factory implements Factory<DefaultTransmitter> {
  @Override
  public DefaultTransmitter get() {
    return newInstance();
  }

  public static DefaultTransmitter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultTransmitter newInstance() {
    return new DefaultTransmitter();
  }

  /**
   * INSTANCE is created when create() first touches this holder.
   */
  public static final class InstanceHolder {
    private static final DefaultTransmitter_Factory INSTANCE = new DefaultTransmitter_Factory();

    private InstanceHolder() {}
  }
}
