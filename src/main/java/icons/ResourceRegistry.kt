/*
 * Holds integer sources keyed by language, and register and get serialize access through one
 * mutex.
 */
package icons

import kotlin.Int
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object ResourceRegistry {
    /**
     * The map is public, so direct access skips the mutex, and a repeated language overwrites the
     * earlier source.
     */
    val providers = mutableMapOf<String, Int>()
    private val mutex = Mutex()
    suspend fun register(language: String, source: Int) {
        mutex.withLock { providers[language] = source }
    }

    /** The source registered under [language], if any. */
    suspend fun get(language: String): Int? = mutex.withLock { providers[language] }

}
