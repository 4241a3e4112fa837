/*
 * Keeps cached values in a string-keyed map behind a single coroutine mutex, so reads and writes
 * run one at a time. A null key maps to this instance's random UUID key. removeIf casts each value
 * to CacheItemTimed, so a value of another type makes the cast throw.
 */
package app.cache

import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CacheStore {
    val lock = Mutex()

    // Key used when no key is given.
    val uuid = UUID.randomUUID().toString()

    private val entries: MutableMap<String, Any?> = mutableMapOf()

    suspend fun get(key: String?): Any? = lock.withLock {
        entries[key ?: uuid]
    }

    suspend fun getAll(): Map<String, Any?> = lock.withLock {
        entries.toMap()
    }

    suspend fun keys(): List<String> = lock.withLock {
        entries.keys.toList()
    }

    suspend fun put(key: String?, value: Any?) = lock.withLock {
        entries[key ?: uuid] = value
    }

    suspend fun putAll(map: Map<String, Any?>) = lock.withLock {
        entries.putAll(map)
    }

    suspend fun remove(key: String?): Any? = lock.withLock {
        entries.remove(key ?: uuid)
    }

    suspend fun clear() = lock.withLock {
        entries.clear()
    }

    // Removes every entry whose value matches the predicate and returns the removed keys.
    suspend fun removeIf(predicate: (CacheItemTimed?) -> Boolean): List<String> = lock.withLock {
        ArrayList<String>().apply {
            // Loops over a copy of the keys so removals don't disturb the iteration.
            entries.keys.toList().forEach { key ->
                val v = entries[key]
                if (predicate(v as CacheItemTimed?)) {
                    // A key holding null is removed but not listed, because remove returns null
                    // for it.
                    if (entries.remove(key) != null) {
                        add(key)
                    }
                }
            }
        }.toList()
    }
}
