package app.cards

import app.SessionManager
import app.events.SessionHolder
import app.network.ApiClientManager

/**
 * Builds the services a CardManager holds, each on first use: 0 the dependencies, 1 the cart
 * session, 2 the API clients (presenter), 3 the session manager (repository).
 */
class ComponentFactory(private val manager: CardManager, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> MyDependencies()
        1 -> SessionHolder(manager.application)
        2 -> ApiClientManager(manager.application)
        else -> SessionManager(manager.application)
    }
}
