package app.cache

import app.runtime.GxResult
import app.util2.CachePolicy as ExpiryPolicy
import kotlinx.coroutines.flow.SharedFlow

/**
 * A typed cache over [CacheBackend]: values by key, kept as [tab] says (a [TimedCache] or the
 * Default policy), under the key space [default] names (e.g. the current pan), with the change
 * events in [eventFlow].
 */
class FlowCache<K, V>(tab: ExpiryPolicy, default: () -> Any?) {
    private val backend = CacheBackend(tab) { default().toString() }

    val eventFlow: SharedFlow<KeyFilter> get() = backend.eventFlow

    @Suppress("UNCHECKED_CAST")
    suspend fun get(key: K): V? = backend.get(key?.toString()) as V?

    @Suppress("UNCHECKED_CAST")
    suspend fun getAll(): List<V> = backend.getAll() as List<V>

    @Suppress("UNCHECKED_CAST")
    suspend fun put(key: K, value: V?): V? = backend.put(key?.toString(), value) as V?

    suspend fun putAll(values: Map<K, V>) = backend.putAll(values.mapKeys { it.key.toString() })

    /** The cached value, or (when there is none, it expired, or [refresh] is Yes) the loader's. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetch(key: K, refresh: ForceRefresh, loader: suspend () -> V?): V =
        backend.fetch(key?.toString(), refresh, loader) as V

    /** All values of the current key space, loaded anew when due or when [refresh] is Yes. */
    @Suppress("UNCHECKED_CAST")
    suspend fun load(refresh: ForceRefresh, loader: suspend () -> Map<K, V>): GxResult<List<V>> =
        backend.load(refresh) { loader().mapKeys { it.key.toString() } } as GxResult<List<V>>

    suspend fun replaceAll(values: Map<K, V>) =
        backend.replaceAll(LinkedHashMap<String, Any?>(values.mapKeys { it.key.toString() }))

    suspend fun invalidate(suffix: String? = null) = backend.invalidateKeys(suffix, false)

    suspend fun clearAll(): Boolean = backend.clearAll()

    suspend fun clear(): Boolean = clearAll()
}
