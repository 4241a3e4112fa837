package com.fensanix.sdk.model.cache

/** LiveData kept per key, made by [producer] the first time a key is asked for. */
class LiveDataCache<K, LD, T>(private val producer: () -> LD) {
    private val cache = HashMap<K, LD>()

    operator fun get(key: K): LD = cache.getOrPut(key) { producer() }

    fun clear() = cache.clear()
}

/** Values kept in memory per key. */
class MemoryCache<K, V> {
    private val cache = HashMap<K, V>()

    operator fun get(key: K): V? = cache[key]

    fun put(key: K, value: V) {
        cache[key] = value
    }

    fun clear() = cache.clear()
}
