package cart

import app.session.ChequeService
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The payment agents (gates) the server offers, loaded once and kept until a forced reload.
 */
class CartItemRepository(val service: ChequeService) {

    private val mutex = Mutex()

    private var agents: List<GAgent>? = null

    @Suppress("UNCHECKED_CAST")
    suspend fun loadItems(forceRefresh: Boolean): List<GAgent> = mutex.withLock {
        agents?.takeIf { !forceRefresh }
            ?: (AgentsLoadLambda(0, this).invoke() as List<GAgent>).also { agents = it }
    }

    suspend fun findItem(agentId: Int): GAgent? = loadItems(false).firstOrNull { it.agentId == agentId }
}
