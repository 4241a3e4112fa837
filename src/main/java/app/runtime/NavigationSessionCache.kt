/*
 * Holds open form view models keyed by string and sends recalculation events out to them under two
 * coroutine locks. flush copies the sessions under sessionMutex and releases that lock. It then
 * runs every session's recalculation and the optional message under flushMutex, so concurrent
 * flushes run one after another. closeAll and take remove sessions and cancel their scopes under
 * sessionMutex.
 */
package app.runtime

import app.form2.FormMessaging
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.sellenex.api.form.GxApp
import events.RecalculateEvent
import app.debug.createLogger

data class NavigationSessionCache(
    val network: GxSessionClient,
    val gxApp: GxApp,
    val sessions: LinkedHashMap<String, GxFormViewModel> = LinkedHashMap(),
) {
    init {
        createLogger(3, this)
    }

    val flushMutex = Mutex()
    val sessionMutex = Mutex()

    suspend fun flush(event: RecalculateEvent) {
        // The open sessions are taken under the session lock before the flush lock is acquired
        val opened = sessionMutex.withLock { sessions.values.toList() }
        flushMutex.withLock {
            opened
                .forEach { session ->
                    when (val groupId = event.groupId) {
                        null -> session.network.recalcDependents(event.eventId)
                        else -> session.network.recalcGroupOnEvent(groupId, event.eventId)
                    }
                }
            event.comment?.let {
                FormMessaging.showMessage(network.fileStore, it)
            }
        }
    }

    suspend fun closeAll(): List<String> =
        sessionMutex.withLock {
            val keys = sessions.keys.toList()
            keys.forEach { key ->
                sessions.remove(key)?.cancelScope()
            }
            keys
        }

    suspend fun take(session: GxFormViewModel): GxFormViewModel? = sessionMutex.withLock {
        // An unknown path gives null and cancels nothing.
        sessions.remove(session.path)?.also { it.cancelScope() }
    }

    override fun toString(): String =
        "GxLocalNavigationSessionCacheApps(network=$network, gxApp=$gxApp, sessions=$sessions)"
}
