/*
 * Supplies DefaultReconnectStrategy objects to Dagger. The strategy needs no dependencies, so one
 * shared factory is enough, and every get() builds a new strategy.
 */
package com.fensanix.sdk.socket.support;

import dagger.internal.Factory;

public final class DefaultReconnectStrategy_Factory implements Factory<DefaultReconnectStrategy> {
  @Override
  public DefaultReconnectStrategy get() {
    return newInstance();
  }

  public static DefaultReconnectStrategy_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultReconnectStrategy newInstance() {
    return new DefaultReconnectStrategy();
  }

  /**
   * INSTANCE is built the first time create() touches this holder class.
   */
  public static final class InstanceHolder {
    private static final DefaultReconnectStrategy_Factory INSTANCE = new DefaultReconnectStrategy_Factory();

    private InstanceHolder() {}
  }
}
