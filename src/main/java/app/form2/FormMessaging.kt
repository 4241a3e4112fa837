/*
 * View model that receives messaging events and republishes them as flows for the form UI. On
 * construction it registers itself in the registry under key 3. It exposes a state flow of
 * accumulated messages and four shared flows, for toasts, route changes, recalculation requests
 * and warnings. Network message strings become neutral toasts, new-message events append fetched
 * messages to the list, and warnings are posted through MessagePostLambda on the view model's
 * scope.
 */
package app.form2

import app.actions.ViewModelBase
import app.runtime.GxSessionClient
import events.RecalculateEvent
import app.registry.Registry
import app.util2.randomId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.sellenex.app.api.messages.GxMessageAccent
import ru.sellenex.app.api.messages.IGxMessaging

class FormMessaging(
    val network: GxSessionClient,
) : ViewModelBase(6), IGxMessaging {

    init {
        Registry.register(3, this)
    }

    /** This messaging's own id, fresh for each session. */
    override val uuid: String = randomId()

    val messagesState = MutableStateFlow<List<Any>>(emptyList())
    val messages: StateFlow<List<Any>> = messagesState.asStateFlow()

    /**
     * Replay 1, no extra buffer, drop oldest: emit never suspends, and a new collector sees only
     * the latest event.
     */
    val toastEvents = MutableSharedFlow<GxMessageToast>(1, 0, BufferOverflow.DROP_OLDEST)
    val toastFlow: SharedFlow<GxMessageToast> = toastEvents.asSharedFlow()
    val routeEvents = MutableSharedFlow<Pair<String, String?>>(1, 0, BufferOverflow.DROP_OLDEST)
    val routeFlow: SharedFlow<Pair<String, String?>> = routeEvents.asSharedFlow()
    val recalcEvents = MutableSharedFlow<RecalculateEvent>(1, 0, BufferOverflow.DROP_OLDEST)
    val recalcFlow: SharedFlow<RecalculateEvent> = recalcEvents.asSharedFlow()
    val warningEvents = MutableSharedFlow<String>(1, 0, BufferOverflow.DROP_OLDEST)
    val warningFlow: SharedFlow<String> = warningEvents.asSharedFlow()

    /**
     * Placed after the flow properties so that toastEvents is already initialized when the first
     * network message is shown.
     */
    init {
        network.events.messages.onEach { message ->
            showMessage(this@FormMessaging, message)
        }.launchIn(scope as CoroutineScope)
    }

    override fun eventNewMessages() {
        // Each call appends the fetched messages to the end of the current list and never replaces
        // it.
        network.messages.let { messageService ->
            (scope as CoroutineScope).launch { messagesState.value = messagesState.value + messageService.getMessages() }
        }
    }

    override fun eventPing() {
        (scope as CoroutineScope).launch { }
    }

    override suspend fun eventReCalcForm(formId: String?, groupId: String?, oid: String?) {
        // A null form id becomes an empty string.
        recalcEvents.emit(RecalculateEvent(formId.orEmpty(), groupId, oid))
    }

    override fun eventRoute(formId: String, route: String?) {
        println("eventRoute kotlin $formId $route")
        (scope as CoroutineScope).launch { routeEvents.emit(formId to route) }
    }

    /**
     * Kind 0 makes MessagePostLambda emit on the warning flow.
     */
    override fun eventWarningMessage(message: String) {
        (scope as CoroutineScope).launch(block = MessagePostLambda(this, message, 0))
    }

    companion object {
        @JvmStatic
        fun showMessage(messaging: FormMessaging, message: String) {
            // Each network message gets a fresh random id, so toasts with identical text still
            // compare unequal.
            val accent = GxMessageAccent.Neutral
            (messaging.scope as CoroutineScope).launch {
                messaging.toastEvents.emit(GxMessageToast(randomId(), message, accent))
            }
        }
    }
}
