package app.runtime

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import ru.sellenex.api.form.GxApp
import ru.sellenex.api.form.GxState

/**
 * The screens of the session's form apps (AppRequest.messenger), cached per app
 * ([NavigationSessionCache]) and path, so a route opened again gets its open screen back.
 */
class NavigationSessions(val network: GxSessionClient) {
    private val caches = LinkedHashMap<GxApp, NavigationSessionCache>()

    /** The keys of the screens closed for good (R) and not opened again: the app's shell drops their saved UI state. */
    val closed = kotlinx.coroutines.flow.MutableStateFlow<List<String>>(emptyList())

    private fun cacheOf(app: GxApp) = synchronized(caches) { caches.getOrPut(app) { NavigationSessionCache(network, app) } }

    /** The screen of [state] at [route] in [app]: the open one, or a new one over [controller]. */
    suspend fun z(app: GxApp, controller: AppSessionController, route: String, state: GxState): GxFormViewModel {
        val cache = cacheOf(app)
        return cache.sessionMutex.withLock {
            cache.sessions.getOrPut(route) {
                // A screen opened again takes its key off the closed list, so its new UI state is kept.
                GxFormViewModel(app, state, network, route, controller).also { vm -> closed.update { keys -> keys - vm.key } }
            }
        }
    }

    /** Closes a screen that was left for good (a temporary or a popped one). */
    suspend fun R(entry: GxFormViewModel) {
        cacheOf(entry.gxApp).take(entry)
        closed.update { it + entry.key }
    }

    /** [app] opens at its root: the screens of every other app are closed. */
    suspend fun Q(app: GxApp) {
        val others = synchronized(caches) { caches.filterKeys { it != app }.also { it.keys.forEach(caches::remove) } }
        others.values.forEach { it.closeAll() }
    }
}
