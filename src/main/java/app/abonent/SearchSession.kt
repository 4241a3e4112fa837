/*
 * Runs market searches for services through a FlowCache keyed by query text, whose entries last 20
 * seconds. It also keeps a list of the queries sent since the last empty one, and asks the form to
 * recalculate when services are removed. Each search is run by a kind-0 PaymentLambda.
 */
package app.abonent

import app.cache.CachePolicy
import app.cache.FlowCache
import app.cache.TimedCache
import app.cookies.IoDispatchers
import app.debug.createLogger
import app.runtime.GxResult
import app.session.ChequeService
import ru.sellenex.kmp.rpc.rpcmobile.ServiceToAdd
import kotlin.time.Duration.Companion.seconds

class SearchSession(
    internal val service: ChequeService,
) {
    init {
        createLogger(3, this)
    }

    internal val session =
        FlowCache<String, GxResult<List<ServiceToAdd>>>(
            TimedCache(TIMEOUT, IoDispatchers),
        ) { service.getCurrentPan() }
    internal val queries: MutableList<String> = mutableListOf()

    suspend fun removeByAbonentServiceGuidId(serviceGuidIds: List<String>) {
        serviceGuidIds.forEach { serviceGuidId ->
            service.messaging.eventReCalcForm("AB_GUID;$serviceGuidId", null, null)
            println("removeByAbonentServiceGuidId $serviceGuidId")
        }
    }

    suspend fun submitQuery(
        query: String?,
        background: Boolean,
    ): List<ServiceToAdd> {
        val pan = service.getCurrentPan()

        val ps = query ?: ""

        // For example, submitQuery(null, true) turns into the empty query, clears the history, and
        // fetches key "" with CachePolicy.Yes. Repeated queries are added again.
        if (ps == "") {
            queries.clear()
        } else {
            queries.add(ps)
        }

        return session.fetch(
            ps,
            if (background) CachePolicy.Yes else CachePolicy.No,
            PaymentLambda(
                label = this,
                query = pan,
                extra = ps,
                kind = 0,
            ) as suspend () -> GxResult<List<ServiceToAdd>>,
        ).getOrThrow() as List<ServiceToAdd>
    }

    companion object {
        private val TIMEOUT = 20.seconds
    }
}
