/*
 * Fetches one URL's form page over an HTTP client shared by all instances, and holds the lock,
 * cache and fetcher that MutexFetcher shares.
 */
package pagefetch

import app.cache.CacheStore
import form.FormModel
import io.ktor.client.HttpClient
import kotlinx.coroutines.sync.Mutex
import app.coroutine.HttpPageLoader
import network.createHttpClient

class PageFetcher(private val url: String) {
    private val client: HttpClient = sharedClient

    suspend fun fetch(): Result<FormModel> {
        return HttpPageLoader().load(client, url)
    }

    companion object {
        /**
         * Created once, so every PageFetcher reuses one client.
         */
        private val sharedClient: HttpClient = createHttpClient { }
        val lockedFetcher = MutexFetcher()
        val pageStore = CacheStore<String, Result<FormModel>>()
        val lock = Mutex()
    }
}
