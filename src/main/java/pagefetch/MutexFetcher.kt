/*
 * Loads a form page per URL under one shared mutex, failing pages without a title and caching
 * every outcome, failures included.
 */
package pagefetch

import form.FormModel
import kotlinx.coroutines.sync.withLock

class MutexFetcher {

    // Serves the page from the cache or loads it under the shared lock, then stores the outcome.
    suspend fun fetchLocked(url: String): Result<FormModel> {
        return PageFetcher.lock.withLock {
                PageFetcher.lockedFetcher.runCatching {
                    PageFetcher.pageStore.get(url)
                            ?: PageFetcher(url).fetch().also {
                                // A fetched page lacking a title becomes a failure; cached entries
                                // skip this check.
                                if (it.isSuccess && it.getOrThrow().title == null)
                                    throw IllegalArgumentException("Title is null")
                            }
                }
        }
                .let {
                    // Flattens the nested Result; a caught exception, including the title error,
                    // becomes the failure.
                    it.getOrNull() ?: Result.failure(it.exceptionOrNull() ?: Exception("Unknown error"))
                }
                .also {
                    PageFetcher.pageStore.put(url, it)
                }
    }
}
