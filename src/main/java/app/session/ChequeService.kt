/*
 * Builds and holds one session's network clients, repositories and state, and hands this service
 * to each collaborator it creates. Properties initialise top to bottom, so RPC sessions exist
 * before the repositories that use them. The trailing init block then starts the card load and
 * subscribes to payment update events on serviceScope. The current PAN comes from panFlow, falling
 * back to a request header, and setPan passes changes to ParallelLoadLambda. reset clears cached
 * per-user state under a mutex so that concurrent resets cannot interleave.
 */
package app.session

import app.abonent.SearchSession
import app.cookies.CookieStorage
import app.cookies.IoDispatchers
import app.debug.createLogger
import app.form2.FormMessaging
import app.eltevan.FormStateApp
import ru.sellenex.app.api.IGxFormStateApp
import app.network2.HttpSupport
import app.network2.JsonRpcHttpRequester
import app.belrera.PaySummRefresher
import app.payform.PaymentPoller
import app.invoices.CardCache
import app.payment.PaymentManager
import app.runtime.ExtensionEventEmitter
import app.runtime.GxEndpoint
import app.runtime.Success
import cart.CartItemRepository
import cart.InvoiceManager
import cart.PageLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import meters.CounterController
import meters.CounterRepository
import ru.sellenex.app.api.messages.IGxMessaging
import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient
import ru.sellenex.kmp.rpc.rpcmobile.RpcMobile
import ru.sellenex.kmp.rpc.urequest.UserRequest

class ChequeService(
    newRpcMethods: List<String>,
    ex: CookieStorage,
    messaging: FormMessaging,
    endpoint: GxEndpoint,
    requestHeaders: () -> Map<String, String>, endpointApp: String, endpointRpcMobileOld: String, endpointOk: String,
    endpointBetaCard: String,
    endpointGxApp: String,
    endpointCheque: String,
    private val dispatcher: CoroutineDispatcher
) {

    val rpcMethods = newRpcMethods

    val messaging: IGxMessaging = messaging
    val endpoint = endpoint
    val chequeEndpoint = endpointCheque

    /**
     * The getter is renamed because the JVM name getCurrentPan would otherwise clash with the
     * getCurrentPan() function below, which never reads this property.
     */
    @get:JvmName("getCurrentPanValue")
    var currentPan: String? = null

    init {
        // debug-level logger registration for this service
        createLogger(3, this)
    }

    val extensionEmitter = ExtensionEventEmitter()
    /**
     * Starts with a single entry and is internal so that code in this module can replace the list,
     * while outside code sees it only through allowedIds.
     */
    internal val cardNumbersFlow = MutableStateFlow(listOf("9900060000001111"))

    /** The card numbers the meter forms are enabled for. */
    val allowedIds: StateFlow<List<String>> = cardNumbersFlow.asStateFlow()

    private val userRequest = UserRequest(
        JsonRpcClient(
            JsonRpcHttpRequester(ex, endpointApp + "rpJson", requestHeaders)
        )
    )

    val counterController = CounterController(this)

    /** The user-request (appeals) client. */
    fun getUserRequest(): UserRequest = userRequest

    /**
     * The two form-state apps differ only in the gateway path prefix (identification versus
     * recurrent) and the extra 0 argument passed to the second one.
     */
    val mainStateApp: IGxFormStateApp = FormStateApp(
        this, RpcSession(
            ex,
            requestHeaders,
            endpointGxApp + "/identification/api",
            endpointGxApp + "/identification/ok"
        ),
        { })
    val extraStateApp: IGxFormStateApp = FormStateApp(
        this, RpcSession(
            ex,
            requestHeaders,
            endpointGxApp + "/recurrent/api",
            endpointGxApp + "/recurrent/ok"
        ),
        { }, 0
    )
    private val rpcMobileOld = RpcSession(
        ex,
        requestHeaders,
        endpointRpcMobileOld,
        endpointOk,
        "https://gateway.example:6443/ggate-atest/searchingServiceJson",
        rpcMethods
    )
    /**
     * Wraps the client of rpcMobileOld, so both objects send requests through one client
     * configured with rpcMethods.
     */
    val rpcMobile = RpcMobile(rpcMobileOld.rpcClient)
    val httpClient = HttpSupport.createClient(ex)
    /**
     * Each of these receives this while construction is still running, so their constructors must
     * not read properties declared further down, which are still null at that point.
     */
    val beta = PaySummRefresher(this)
    val gateState = CartItemRepository(this)
    val paymentState = PaymentManager(this)
    val cardNumbers = ChequeLoader(this)
    val recurrentState = SearchSession(this)
    val chequeRepository = PageLoader(this)
    val ok = CounterRepository(this)

    /** The meter readings repository (the same as [ok]). */
    val meterRepository: CounterRepository
        get() = ok
    val searchState = CardCache(this)
    val scopeHolder = PaymentPoller(this)
    /**
     * InvoiceManager is created only on first access through chequeSource; reset(false) triggers
     * that access if nothing has yet.
     */
    val lazyChequeSource = lazy { InvoiceManager(this) }
    internal val chequeSource: InvoiceManager
        get() = lazyChequeSource.value
    internal val panFlow = MutableStateFlow("")
    private val panStateFlow = panFlow.asStateFlow()
    /**
     * Runs on IoDispatchers rather than the dispatcher passed to the constructor.
     */
    private val serviceScope = CoroutineScope(IoDispatchers)

    /** The scope the service's own work (pan changes, cart resets) runs in. */
    val scope: CoroutineScope
        get() = serviceScope
    /** Polls a payment started from a pay form until it is paid (PayFormStateApp). */
    val payWait by lazy {
        // A separate poller from scopeHolder; reset neither cancels nor clears it.
        PaymentPoller(this)
    }
    private val mutex = Mutex()

    suspend fun reset(cart : Boolean) {
        mutex.withLock {
            // Invoices are kept when cart is true and cleared otherwise.
            if (!cart) chequeSource.clearInvoices()
            scopeHolder.active.clear()
            // A cancelled scope cannot launch again, so a fresh scope on the same dispatcher
            // replaces it for later polling.
            scopeHolder.scope.cancel()
            scopeHolder.scope = CoroutineScope(scopeHolder.dispatcher)
            cardNumbers.chequeStore.clear()
            recurrentState.queries.clear()
            recurrentState.session.clear()
            beta.refreshAll()
            chequeRepository.cache.clear()
        }
    }

    @Suppress("SpellCheckingInspection")
    fun getCurrentPan(): String {
        // An empty panFlow counts as unset. With panFlow "" and no X-CurrentPan header, the result
        // is "".
        val stickyPan = if (panFlow.value.isNotEmpty()) panFlow.value else null
        return stickyPan ?: rpcMobileOld.requestHeaders()["X-CurrentPan"] ?: ""
    }

    fun setPan(
        string: String,
        saveToServerOrBalanas: Boolean,
        callback: (Any) -> Unit
    ) {
        // The check compares only against panFlow, so a PAN known only from the header still
        // triggers the full load.
        if (panFlow.value == string) {
            callback(Success(Unit))
            return
        }
        serviceScope.launch {
            ParallelLoadLambda(callback, this@ChequeService, saveToServerOrBalanas, string).run(this)
        }
    }

    /**
     * Brings the payment history ("statements") up to date once the service is built; a failure
     * leaves the history as it is (it is loaded again when a screen asks for it).
     */
    suspend fun actualizeStatements() {
        runCatching { paymentState.loadHistory(true) }
    }

    suspend fun refreshCards(cards: List<String>) {
        // Counters are synced before search entries with those ids are removed.
        ok.syncCounters(cards)
        recurrentState.removeByAbonentServiceGuidId(cards)
    }

    init {
        // The card load runs asynchronously, so construction does not wait for it.
        serviceScope.launch {
            cardNumbers.load(endpointBetaCard)
        }
        paymentState.updateEvents.onEach { }.launchIn(serviceScope)
    }
}
