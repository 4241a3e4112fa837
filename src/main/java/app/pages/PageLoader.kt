/*
 * Keeps a UI state flow and a result flow that stays null until onPageResult emits. fetchPage
 * builds a cookie-backed HTTP client set up with the target, sends a GET to the URL and returns
 * the body text as Success or the thrown error as Failure.
 */
package app.pages

import sdk.repository.actions.RepositoryActionFunction
import app.cookies.CookieStorage
import io.ktor.client.request.get
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.network2.HttpSupport
import app.runtime.Failure
import app.runtime.Success
import app.runtime.EmptyStateImpl
import app.runtime.HttpResponseUtils

class PageLoader(
    private val client: CookieStorage,
    val baseUrl: String
) {
    private val stateFlow = MutableStateFlow(EmptyStateImpl())
    val state: StateFlow<EmptyStateImpl> = stateFlow.asStateFlow()
    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Null means no result yet; being a StateFlow, emitting a result equal to the current one does
     * not notify collectors again.
     */
    private val resultFlow = MutableStateFlow<PageResult?>(null)

    /** The outcome of the flow this loader waits for; null until it ends. */
    val result: StateFlow<PageResult?> = resultFlow.asStateFlow()

    /** The loader a result refers to. */
    val loader: PageLoader get() = this

    /** Called by the flow (OpenAuthActivity) when it ends. */
    suspend fun onPageResult(result: PageResult) {
        resultFlow.emit(result)
    }

    suspend fun fetchPage(target: String, url: String): Any? {
        val httpClient = HttpSupport.createClient(
            cookiesStorage = this.client,
            block = {
                RepositoryActionFunction(
                    target,
                    20
                ).invoke(this)
            }
        )
        // runCatching turns any exception from the request or body read into a value, so the close
        // calls below still run.
        val result = runCatching {
            HttpResponseUtils.readBodyText(httpClient.get(url))
        }
        httpClient.close()
        // The engine is closed after the client.
        httpClient.engine.close()
        return result.fold({ Success(it) }, { Failure(it) })
    }
}
