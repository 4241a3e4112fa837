package app.cache

import app.runtime.GxResult
import app.serialization2.TimeSource2
import app.util2.CachePolicy
import app.util2.wrap
import kotlin.time.Duration
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Entries are stored under "key:suffix", and the suffix lambda is read again on each call, so one
 * store can hold separate key sets per suffix; the mutex guards the read-check-write paths (get,
 * put, fetch, load, replaceAll).
 */
class CacheBackend(
    private val policy: CachePolicy,
    private val suffix: () -> String,
) {

    // ── Storage ─────────────────────────────────────────────────────────────

    internal val store = CacheStore()

    /**
     * With replay 1, a new collector first receives the latest event. DROP_OLDEST means emit never
     * suspends; it overwrites the old event instead.
     */
    internal val events = MutableSharedFlow<KeyFilter>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val eventFlow: SharedFlow<KeyFilter> = events.asSharedFlow()

    // Expiry time in milliseconds per suffix, used by load() to decide on a refresh. Concurrent,
    // since clearAll changes it without the mutex (fetch loaders call clearAll, and the mutex is
    // not reentrant).
    private val expirations = java.util.concurrent.ConcurrentHashMap<String, Long>()

    // Mutex serialises read-check-write sequences on the store.
    private val mutex = Mutex()

    /**
     * The eviction loop starts only when both durations are finite, and it runs until policy.scope
     * is cancelled.
     */
    init {
        when (policy) {
            is TimedCache ->
                if (policy.defaultDuration != Duration.INFINITE &&
                    policy.clearCacheCollectorDuration != Duration.INFINITE
                ) {
                    // Periodically evicts expired entries.
                    policy.scope.launch {
                        while (true) {
                            delay(policy.clearCacheCollectorDuration)
                            // The result of getValid is discarded; it is called only so that
                            // expired items are removed. This pass runs without the mutex.
                            store.getAll().forEach { (key, item) -> getValid(key, item as CacheItemTimed?) }
                        }
                    }
                }
            CachePolicy.DefaultFontFamily -> Unit
        }
    }

    // ── Private helpers ──────────────────────────────────────────────────────

    // Strips the ":suffix" added by buildKey, recovering the original cache key.
    internal fun stripSuffix(s: String): String = s.removeSuffix(":${suffix()}")

    /**
     * An explicit suffix overrides the current one, e.g. key "a" with suffix "en" becomes "a:en".
     */
    private fun buildKey(key: String, suffix: String?): String =
        "$key:${suffix ?: this.suffix()}"

    /**
     * A null key counts as a miss, so fetch falls through to its loader.
     */
    private suspend fun resolve(key: String?): Any? {
        if (key == null) return null
        return getValid(key, store.get(key) as CacheItemTimed?)
    }

    private suspend fun getValid(key: String, item: CacheItemTimed?): Any? {
        if (item == null) return null
        return when (policy) {
            CachePolicy.DefaultFontFamily -> item.value
            is TimedCache -> {
                // Expired entries are evicted on read.
                val expired = item.expired(policy.defaultDuration, TimeSource2.nowMillis())
                if (expired) store.remove(key)
                if (!expired) item.value else null
            }
            else -> item.value
        }
    }

    // ── Public API ───────────────────────────────────────────────────────────

    suspend fun get(key: String?): Any? {
        // The key gets its suffix before the lock is taken, so it uses the suffix in effect at
        // call time.
        val bakedKey = key?.let { buildKey(it, null) }
        return mutex.withLock { resolve(bakedKey) }
    }

    suspend fun getAll(): List<Any> {
        val s = suffix()
        // Entries that fail getValid come back as null and are dropped by mapNotNull, so expired
        // items never appear in the result.
        return store.getAll().mapNotNull { (k, item) ->
            if (k.endsWith(s)) getValid(k, item as CacheItemTimed?) as? Any else null
        }
    }

    /**
     * A null value goes through setValue and removes the entry instead of storing it.
     */
    suspend fun put(key: String?, value: Any?): Any? {
        val bakedKey = key?.let { buildKey(it, null) }
        return mutex.withLock { setValue(bakedKey, value) }
    }

    suspend fun putAll(values: Map<String, Any?>) {

        // All entries in one batch share a single timestamp, so they expire together; the event
        // carries the caller's keys without suffixes.
        val time = TimeSource2.nowMillis()
        val s = suffix()
        val items = values.mapKeys {
            buildKey(it.key, s)
        }.mapValues {
            CacheItemTimed(it.value, time)
        }

        store.putAll(items)
        events.emit(Keys(values.keys.toList()))
    }

    /**
     * Callers hold the mutex here. The emitted key has its suffix stripped to match what callers
     * passed in.
     */
    private suspend fun setValue(key: String?, value: Any?): Any? {
        if (value != null) {
            store.put(key, CacheItemTimed(value, TimeSource2.nowMillis()))
        } else {
            store.remove(key)
        }
        events.emit(Keys(listOf(key?.let { stripSuffix(it) })))
        return value
    }

    /**
     * The loader runs while the lock is held, so it must not call locked methods of this backend.
     * A null result from the loader removes the entry.
     */
    suspend fun fetch(key: String?, refresh: ForceRefresh, loader: suspend () -> Any?): Any? {
        val bakedKey = key?.let { buildKey(it, null) }
        return mutex.withLock {
            if (refresh == ForceRefresh.No) {
                val fresh = resolve(bakedKey)
                if (fresh != null) return@withLock fresh
            }
            val fetched = loader()
            setValue(bakedKey, fetched)
            fetched
        }
    }

    // Fetches a full set of values via loader, applies refresh eligibility, caching
    // and expiry tracking. Returns Success(list) with the cached values when no refresh
    // is due, otherwise the loader's result mapped to its values.
    suspend fun load(
        refresh: ForceRefresh,
        loader: suspend () -> Map<String, Any?>
    ) = mutex.withLock {
        // The suffix is captured once so that the keys, the expirations entry and the event all
        // use the same value.
        val currentSuffix = suffix()
        val timedPolicy = policy
        val now = TimeSource2.nowMillis()

        // Without a recorded expiry, the "?: now" fallback makes the check true, so the first load
        // under TimedCache refreshes. Expiry 5000 with now 4000 keeps the cache, while now 5000
        // refreshes. Other policies refresh only when forced.
        val needsRefresh = refresh == ForceRefresh.Yes ||
            (now >= (expirations[currentSuffix] ?: now) && timedPolicy is TimedCache)

        if (!needsRefresh) {
            // Return cached values for this suffix.
            val cached = store.getAll()
                .mapNotNull { (k, item) ->
                    if (k.endsWith(currentSuffix)) getValid(
                        k,
                        item as CacheItemTimed?
                    ) as? Any else null
                }
            return@withLock GxResult.Success(cached)
        }

        val result = runCatching { loader() }
        if (result.isFailure) {
            // On failure the suffix's entries are dropped and an event is emitted, while the
            // expirations entry stays unchanged.
            invalidateKeys(currentSuffix, false)
            // A failure passes through map unchanged before being handed to wrap.
            return@withLock result.map { it.values.toList() }.wrap()
        }

        val map = result.getOrThrow()
        val entries = map.mapKeys { (k, _) ->
            buildKey(k, currentSuffix)
        }.mapValues { (_, v) ->
            CacheItemTimed(v, now)
        }

        // Passing local=true keeps this removal silent, so listeners see only the single event
        // emitted after the new entries are stored.
        invalidateKeys(currentSuffix, true)

        store.putAll(entries)

        // Example: a 10-minute duration with now=1000 gives an expiry of 601000.
        val duration = (timedPolicy as? TimedCache)?.defaultDuration ?: Duration.INFINITE
        // An infinite duration never expires; adding it as milliseconds would overflow.
        expirations[currentSuffix] =
            if (duration == Duration.INFINITE) Long.MAX_VALUE else now + duration.inWholeMilliseconds

        events.emit(KeysWithSuffix(currentSuffix))
        result.map { it.values.toList() }.wrap()
    }

    suspend fun replaceAll(map: LinkedHashMap<String, Any?>) {
        val now = TimeSource2.nowMillis()
        val currentSuffix = suffix()
        // Entries are built outside the lock. After that the steps match load's success path, but
        // the expirations entry is not touched.
        val entries = map.mapKeys { (k, _) -> buildKey(k, currentSuffix) }
            .mapValues { (_, v) -> CacheItemTimed(v, now) }
        mutex.withLock {
            invalidateKeys(currentSuffix, true)
            store.putAll(entries)
            events.emit(KeysWithSuffix(currentSuffix))
        }
    }

    // Removes all entries matching suffix (current if null), then emits an event unless local.
    suspend fun invalidateKeys(logicalSuffix: String?, local: Boolean) {
        val s = logicalSuffix ?: suffix()
        store.keys()
            .filter { it.endsWith(s) }
            .forEach { store.remove(it) }
        if (!local) events.emit(KeysWithSuffix(s))
    }

    /**
     * Clearing expirations makes the next TimedCache load refresh. This runs without the mutex and
     * always returns true.
     */
    suspend fun clearAll(): Boolean {
        store.clear()
        events.emit(AllKeysFilter.INSTANCE)
        expirations.clear()
        return true
    }
}
