/*
 * Builds a new LiveDataCache on each get() from a producer function taken from the stored
 * provider. The static create and newInstance carry the key, LiveData and value type parameters,
 * which this class never checks itself.
 */
package com.fensanix.sdk.model.cache;

import androidx.lifecycle.LiveData;
import javax.inject.Provider;
import kotlin.jvm.functions.Function0;
import dagger.internal.Factory;

public final class LiveDataCache_Factory<K, LD extends LiveData, T> implements Factory<LiveDataCache<K, LD, T>> {
  private final Provider producerProvider;

  public LiveDataCache_Factory(Provider producerProvider) {
    this.producerProvider = producerProvider;
  }

  @Override
  public LiveDataCache<K, LD, T> get() {
    // Casting to raw Function0 skips the check that the producer yields LD, so a mismatched
    // producer shows up only once the cache uses it.
    return newInstance((Function0) producerProvider.get());
  }

  public static <K,LD extends LiveData,T> LiveDataCache_Factory<K, LD, T> create(
      Provider producerProvider) {
    return new LiveDataCache_Factory<K, LD, T>(producerProvider);
  }

  public static <K,LD extends LiveData,T> LiveDataCache<K, LD, T> newInstance(
      Function0<? extends LD> producer) {
    return new LiveDataCache<K, LD, T>(producer);
  }
}
