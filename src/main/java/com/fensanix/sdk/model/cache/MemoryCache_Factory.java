/*
 * Creates an empty MemoryCache on each get(), while create() always returns one shared factory
 * object whatever the type arguments.
 */
package com.fensanix.sdk.model.cache;

import dagger.internal.Factory;

public final class MemoryCache_Factory<K, V> implements Factory<MemoryCache<K, V>> {
  @Override
  public MemoryCache<K, V> get() {
    return newInstance();
  }

  @SuppressWarnings("unchecked")
  public static <K, V> MemoryCache_Factory<K, V> create() {
    // Sharing one instance across all K and V is possible because the factory keeps no state that
    // depends on them.
    return (MemoryCache_Factory<K, V>) InstanceHolder.INSTANCE;
  }

  public static <K, V> MemoryCache<K, V> newInstance() {
    return new MemoryCache<K, V>();
  }

  public static final class InstanceHolder {
    private static final MemoryCache_Factory<?, ?> INSTANCE = new MemoryCache_Factory();

    private InstanceHolder() {}
  }
}
