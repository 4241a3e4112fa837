package app.events

import android.content.Context
import app.CommonApi
import app.cards.CardManager
import app.cards.SessionRequestLambda
import kotlinx.coroutines.flow.Flow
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

    /** The support chat's token of the signed-in account (getJivoToken by its pan); HostFragmentActivity hands it to the chat. */
    val flow: Flow<String?> get() = kotlinx.coroutines.flow.flow {
        val pan = appComponent.session?.account?.pan ?: ""
        emit(appComponent.repository.runOnIo("getJivoToken") { SessionRequestLambda(3, pan).invokeSuspend(it as CommonApi) }.getOrNull() as String?)
    }
}
