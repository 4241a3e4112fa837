package app.events

import android.content.Context
import app.cards.CardManager
import app.flow.MappingFlow
import app.util2.AppComponent
import cart.InvoiceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class SessionHolder(context: Context) {
    val appComponent: CardManager = AppComponent.get(context)
    val sessionManager: InvoiceManager = AppComponent.get(context)
        .presenter.syncService.chequeSource
    val scope = CoroutineScope(Dispatchers.Default)

    /** False while a sign-in runs (SessionManager.authenticateCredential), true otherwise. */
    @Volatile
    var isActive: Boolean = true
    /**
     * Must stay below sessionManager, since property initializers run top to bottom.
     */
    val stateFlowHolder = MappingFlow(sessionManager.invoices, 7)

    /** The cart's contents (the cart items of the session). */
    val services get() = sessionManager.invoices

    /** The cart state readers name (this holder: services, flow, isActive). */
    val state: SessionHolder get() = this

    /** The cart's state as a flow (the same as [stateFlowHolder]). */
    val flow get() = stateFlowHolder
}
