package app.cards

import app.callback.ConsumerAdapter
import app.barcode.ResumableTask
import app.json.util.SortComparator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.f1_2
import androidx.room.w_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.detailcard.CardLoadCallback
import sdk.repository.actions.RepositoryActionFunction
import app.ui2.FinancesCallback
import app.ui2.ReloadCallback
import com.telrotec.mobile.MobileApplication
import com.telrotec.mobile.ui.LoginActivity
import app.cart.FindInvoicesResultHandler
import app.session.CartResetTask
import abonent.payment.AccountData
import abonent.payment.CounterRecord
import abonent.payment.collectService
import abonent.payment.ExInvoice
import abonent.payment.applyPaymentForm
import io.reactivex.disposables.CompositeDisposable
import app.requests.model.RequestActionState
import app.events.CartJob
import app.events.SessionHolder

import app.SessionManager
import app.CommonApi
import app.result.OptionalValue
import app.result.OptionalValues
import app.network.ApiClientManager
import androidx.preference.PreferenceManager
import org.greenrobot.eventbus.EventBus
import app.dialog2.UiHelper
import app.runtime.GxResult
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.BindResult
import ru.sellenex.kmp.rpc.rpcmobile.Card
import ru.sellenex.kmp.rpc.rpcmobile.CardInvoice
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.kmp.rpc.rpcmobile.RouteCard
import app.button.MessageInvoiceChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.sellenex.kmp.rpc.rpcmobile.DetailCard
import ru.sellenex.ml.MeterRecognizer
import ru.sellenex.kmp.rpc.rpcmobile.Account
import ru.sellenex.kmp.rpc.rpcmobile.DeviceTypeEnum
import app.auth2.RememberMessage
import java.util.Date
import java.security.KeyStore

class CardManager(val application: MobileApplication) {

    var session: AccountData? = null

    var selectedAt: Date? = null

    @set:JvmName("setCardValue")
    var card: Card? = null

    @set:JvmName("setCurrentPanValue")
    var currentPan: String? = null

    var savedPan: String? = null

    /** The pan and the card of the last card load (CardLoader sets them). */
    var selectedCardPan: String? = null
    var selectedCard: Card? = null

    /** A code waiting to be handled once the card is loaded (e.g. from a push). */
    var pendingKey: String? = null

    var disposables = CompositeDisposable()

    val scope = CoroutineScope(Dispatchers.Unconfined)

    private val lazyInvoiceCache = lazy(androidx.room.o0_2(12))

    val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()

    private val lazyCart = lazy(ComponentFactory(this, 1))

    val resultState = MutableStateFlow<GxResult<List<RouteCard>>>(GxResult.Initial())

    val cardSubject: BehaviorSubject<OptionalValue<ExInvoices>> = BehaviorSubject.createDefault(OptionalValues.empty())
    val invoiceCache = LinkedHashMap<Any?, Any?>()

    private val pendingRequestentSubject: BehaviorSubject<OptionalValue<Any>> = BehaviorSubject.createDefault(OptionalValues.empty())

    val invoicesSubject: BehaviorSubject<OptionalValue<CountersResult>> = BehaviorSubject.createDefault(OptionalValues.empty())

    private val lazyPresenter = lazy(ComponentFactory(this, 2))

    private val lazyRepository = lazy(ComponentFactory(this, 3))
    private val lazyDeps = lazy(ComponentFactory(this, 0))
    val routesSubject =
        BehaviorSubject.createDefault<List<app.files.AddItem>>(emptyList())

    /**
     * The home list's rows for the current card (LambdaDispatcher 14 and 15): its invoices
     * grouped under their address headers, behind the route cards. A card still loading or
     * failed gives no rows.
     */
    @Suppress("UNCHECKED_CAST")
    val cardEntries: Observable<List<app.card.ListEntry>>
        get() = cardSubject
            .map { app.lambdas.LambdaDispatcher(14).invoke(it) as OptionalValue<*> }
            .filter { it.value != null }
            .map { it.value as List<app.card.ListEntry> }

    companion object {
        @JvmField
        val DEVICE_INFO =
            "API:${Build.VERSION.SDK_INT} MODEL:${Build.BRAND} ${Build.MODEL} DEVICE:${Build.DEVICE} VERSION:0"

        /** The X-Key header value: the device description ([DEVICE_INFO]). */
        @JvmStatic
        val deviceKey: String
            get() = DEVICE_INFO

        /**
         * Запрашивает формы оплаты для услуг с financesOnDemand=true и finances==null
         *
         * @return false, если таких услуг нет
         */
        @JvmStatic
        fun loadFinanceWeltaTro(api: IRpcMobileSync, invoice: ExInvoice, cascade: Boolean): Boolean {
            // Only services that load their finances on demand and have none yet are fetched;
            // services that already have finances are never requested again.
            val foundServices = invoice.abonentServices.filter { service ->
                service.financesOnDemand == true && service.finances == null
            }
            // With nothing to fetch, no change event is posted either.
            if (foundServices.isEmpty()) return false
            try {
                foundServices.forEach { service ->
                    try {
                        // The old error for this service is dropped before the retry, so a success
                        // leaves no stale error behind.
                        service.guid?.let {
                            invoice.errorsByGuid.remove(it)
                        }
                        val form = api.getFinancesPaymentForm(service.guid)
                            ?: return@forEach
                        service.finances = form.finances

                        service.apxType?.let {
                            it.applyPaymentForm(form.paymentForm)
                        }
                    } catch (e: Throwable) {
                        invoice.recordError(service.guid, e)
                        // With cascade set, the first failure stops the remaining services and
                        // reaches the caller; otherwise every service is tried and each failure
                        // stays only in the invoice's errors.
                        if (cascade) throw e
                    }
                }
            } finally {
                // The finally block posts the change even when a service failed or cascade
                // rethrew, so listeners see the recorded errors.
                EventBus.getDefault().post(MessageInvoiceChange(invoiceId = invoice.invoiceId))
                ExInvoice.notifyChanged(invoice, 3)
            }

            // True means a fetch was attempted, not that every service succeeded.
            return true
        }
    }

    fun applyBindResult(result: BindResult?) {
        if (result == null) return
        scope.launch(block = androidx.lifecycle.o0_2(this, result, null, 2) as suspend CoroutineScope.() -> Unit)
        val abonentServices: MutableList<AbonentService> = result.abonentServices.orEmpty().filterNotNull().toMutableList()
        invoicesSubject.value?.value?.let { invoices: CountersResult ->
            val pan: String = invoices.pan
            val invoicesItems: MutableList<CounterRecord> = invoices.items.toMutableList()
            val invoiceServiceGuids: List<String> = invoicesItems.mapNotNull { it.abonentService.guid }.distinct()
            var changed = false
            val countersResult: List<CounterRecord> = collectService(pan, abonentServices)
            for (newInvoice in countersResult) {
                // Only counters whose service guid is not yet on the invoice list are appended, so
                // rebinding the same service adds no duplicate.
                if (newInvoice.abonentService.guid !in invoiceServiceGuids) {
                    invoicesItems.add(newInvoice)
                    changed = true
                }
            }
            // The list is re-emitted only when something was added.
            if (changed) invoicesSubject.onNext(OptionalValues.of(CountersResult(pan, invoicesItems.toList())))
        }

        card?.let { card: Card ->
            result.cardInvoice?.let { newInvoice: CardInvoice ->
                card.cardInvoices = card.cardInvoices
                    .orEmpty()
                    .toMutableList()
                    .apply {
                        // Removing an equal invoice before adding keeps exactly one copy, now at
                        // the end of the list.
                        removeAll { it == newInvoice }
                        add(newInvoice)
                    }
                    .toList()
            }
            val newServiceIds: List<String?> = abonentServices
                .map { it.guid }
                .distinct()

            card.abonentServices = card.abonentServices
                .orEmpty()
                .filterNotNull()
                .toMutableList()
                .apply {
                    // Existing services are replaced by guid; if a new service has a null guid,
                    // every existing service with a null guid is removed too.
                    removeAll { it.guid in newServiceIds }
                    addAll(abonentServices)
                }
                .toList()

            // The card is applied again only after credentials reload, so derived invoices and
            // subjects pick up the merged services.
            loadCredentials { setCard(card) }
        }
    }

    fun logout(clearView: Boolean) {
        if (clearView) {
            runCatching { UiHelper.execute(androidx.room.o0_2(11)) }
        }
        try {
            disposables.dispose()
            // A fresh container is installed so subscriptions made after logout are not disposed
            // together with the old ones.
            disposables = CompositeDisposable()

            setCard(null)

            val cart = getCart()
            cart.scope.launch(block = CartJob(cart, null, 1) as suspend CoroutineScope.() -> Unit)

            session?.run {
                // удаляем сохранённый сертификат и ключ из хранилища
                val ctx: Context = application
                val editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                editor.remove("certificate")
                editor.commit()
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                // The Android key store must be loaded before an entry can be deleted.
                keyStore.load(null)
                keyStore.deleteEntry("telrotec")
            }
            session = null

            scope.launch(block = ManagerSuspendTask(this, null, null, 0) as suspend CoroutineScope.() -> Unit)
        } catch (e: Throwable) {
            // Any failure during logout still ends on the login screen.
            openLoginScreen()
        }
    }

    fun openLoginScreen() {
        val context: Context = application.applicationContext
        val intent = Intent(context, LoginActivity::class.java)
        // Starting from the application context needs NEW_TASK, and CLEAR_TASK drops the existing
        // activity stack so no screen of the old session stays reachable.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun getCart(): SessionHolder = lazyCart.value as SessionHolder


    fun getSessionItems(): List<*>? {
        return session?.detailCards
    }

    fun getAccountLabel(): String? {
        val account = session?.account ?: return null
        val emptyPhone = account.phone.isNullOrEmpty()
        val emptyEmail = account.email.isNullOrEmpty()
        // With both empty there is no label; with both set, phone "123" and email "a@b" give
        // "123-a@b".
        if (emptyPhone && emptyEmail) return null

        if (emptyEmail) return account.phone
        else if (emptyPhone) return account.email
        else return "${account.phone}-${account.email}"
    }

    val presenter: ApiClientManager
        get() = lazyPresenter.value as ApiClientManager

    val repository: SessionManager
        get() = lazyRepository.value as SessionManager

    val deps: MyDependencies
        get() = lazyDeps.value as MyDependencies

    fun hasSession(): Boolean = session != null

    /** The session's account data under the name its users read. */
    val accountData: AccountData?
        get() = session

    /** Whether a sign-in succeeded in this process (LoginActivity skips its form then). */
    fun isLoggedIn(): Boolean = repository.loggedIn

    fun setLoggedIn(loggedIn: Boolean) {
        repository.loggedIn = loggedIn
    }

    /** The card the user works with: the current one, else the one saved before. */
    val selectedPan: String?
        get() = currentPan ?: savedPan

    /** The signed-in account's cards; empty without a session. */
    fun cards(): List<DetailCard> = session?.detailCards.orEmpty()

    private val sessionEvents = SessionEvents()

    /** What the login screen listens to: password-recovery messages and the busy flag. */
    fun events(): SessionEvents = sessionEvents

    /**
     * Makes [pan] (or, when null, the selected card) the current card and loads it; [onLoaded]
     * gets the load's result. With [context] set, the load reports to that screen.
     */
    fun openCard(context: Context?, doSync: Boolean, pan: String?, onLoaded: (Any?) -> Unit) {
        val target = pan ?: selectedPan ?: return
        savedPan = target
        selectCard(context, doSync, target, onLoaded)
    }

    fun deps(): MyDependencies = deps

    /** A signed-in session exists. */
    fun isAuthorized(): Boolean = hasSession()

    /** The signed-in account, null without a session. */
    val user: Account?
        get() = session?.account

    /** What the server's per-card calls take as their key: the current card's pan. */
    @get:JvmName("currentToken")
    val token: String?
        get() = currentPan

    fun getToken(): String? = token

    /** Sends the device's push token to the server (at most once per token and type). */
    fun registerDevice(token: String, type: DeviceTypeEnum) = repository.saveDeviceToken(token, type)

    /** The signed-in account's data; the session manager sets it after sign-in. */
    var remoteUser: AccountData?
        get() = session
        set(value) {
            session = value
        }

    /** The user id of the last signed-in account (analytics compares it on the next sign-in). */
    var lastUserId: String? = null

    /** The cart session (same as getCart()). */
    fun session(): SessionHolder = getCart()

    /** Marks the cart session active or not (a sign-in in progress makes it inactive). */
    fun setActive(active: Boolean) {
        getCart().isActive = active
    }

    /** A card is loaded. */
    fun isReady(): Boolean = card != null

    /** Loads the current card again. */
    fun reload() {
        val pan = card?.pan ?: currentPan ?: return
        selectCard(null, true, pan) { }
    }

    /** When the current card was loaded. */
    val lastUpdate: Date?
        get() = selectedAt

    fun redirectToLogin() = openLoginScreen()

    /** Posts the cart's changes while a card is selected. */
    val cartWatcher = CartWatcher(this)

    /** What a failed re-authorization does: the session ends and the login screen opens. */
    fun resetSession() {
        logout(false)
        openLoginScreen()
    }

    /** The activity on screen (MobileApplication tracks it), null when none is. */
    val currentActivity: Activity?
        get() = application.currentActivity

    /** The server settings (presenter.settings). */
    fun settings() = presenter.settings

    /** The cart session under the names some callers use (same as getCart()). */
    fun sessionHolder(): SessionHolder = getCart()

    fun currentSession(): SessionHolder = getCart()

    /** The meter readings repository of the session's service. */
    fun indicationRepository() = presenter.syncService.ok

    /**
     * Submits a pending code from the add-invoice screen's first tab: the card it names is opened
     * (as the home screen opens a pending key), and [onLoaded] hears when it is loaded.
     */
    fun handleCode(code: String, activity: Context?, onLoaded: (Any?) -> Unit) =
        openCard(activity, true, code, onLoaded)

    private val chatEvents by lazy { ChatEvents() }

    /** The support chat's session events, made on first use. */
    fun chat(): ChatEvents = chatEvents

    /** A code waiting to be handled (same as pendingKey). */
    val pendingCode: String?
        get() = pendingKey

    /** The push/notification service (same as pushService()). */
    fun getNotificationHelper() = application.notificationHelper

    /** Loads the current card again (same as reload()). */
    fun refresh() = reload()

    /** Each emission tells the host to refresh its invoices badge: a new invoice list arrived. */
    val statusEvents: Observable<Any>
        get() = cardSubject.map { it }

    /** The meter photo recognizer, one per app, made on first use. */
    val meterRecognizer: Lazy<MeterRecognizer> = lazy { MeterRecognizer() }

    /** The account's phone number, null without a session. */
    fun phone(): String? = session?.account?.phone

    /** The push/notification service the application holds. */
    fun pushService() = application.notificationHelper

    /** Re-reads the debt after a payment with number [unp] (errors logged when [logErrors]). */
    suspend fun refreshDebt(unp: Long, logErrors: Boolean) = coroutineScope { refreshDebt(this@CardManager, unp, logErrors) }

    fun findInvoicesForPan(pan: String, activity: androidx.fragment.app.FragmentActivity?, lSwipe: SwipeRefreshLayout?) {
        lSwipe?.isRefreshing = true
        val waitDialog =
            if (activity == null) null else UiHelper.createInfoDialog(activity, "Поиск счетов...")
                .apply { show() }
        val observer = repository.requestWithApi(ActionType.GET_INVOICE_TO_ADD, RepositoryActionFunction(pan, 11))
            .subscribe(ConsumerAdapter(FindInvoicesResultHandler(1, lSwipe, waitDialog, activity, this), 20))
        // Registering the observer lets logout dispose a search still in flight.
        disposables.add(observer)
    }

    fun logoutAndRestart() {
        try {
            logout(true)
            presenter.clearSession()
        } catch (e: Exception) {
        }

        // Failures of logout are ignored here, and the login screen is opened directly only in
        // debug builds.
        if (MobileApplication.debugFlag) {
            openLoginScreen()
        }
    }

    fun loadCredentials(onReload: () -> Unit) {
        val sessionManager = repository
        val observer = sessionManager.requestWithApi(ActionType.CREDENTIAL, w_2(sessionManager, 25))
            .subscribe(ConsumerAdapter(ReloadCallback(2, onReload), 16))
        disposables.add(observer)
    }

    fun selectCard(
        context: Context?,
        doSync: Boolean,
        newPan: String,
        refreshContent: (Any?) -> Unit
    ) {
        // The previous card and its cached invoices are cleared before anything for the new pan
        // starts.
        setCard(null)
        invoiceCache.clear()

        val applicationContext: Context = application.applicationContext
        // Without the common cart the cart is reset; with it, the cart is loaded for the new pan.
        if (!PreferenceManager.getDefaultSharedPreferences(applicationContext).getBoolean("app_common_cart", false)) {
            val cart = getCart()
            cart.scope.launch(block = CartJob(cart, null, 0) as suspend CoroutineScope.() -> Unit)
        } else {
            val cart = getCart()
            val callback = f1_2(9, this, context)
            cart.scope.launch(block = CartPanTask(cart, newPan, callback, null, 8) as suspend CoroutineScope.() -> Unit)
        }

        // Pending is emitted before the request so observers show loading instead of the old card.
        cardSubject.onNext(OptionalValues.loading())
        val observer = repository.requestWithApi(ActionType.LOAD_CARD) { CardLoader(this, newPan, doSync)(it as IRpcMobileSync) }
            .subscribe(ConsumerAdapter(CardLoadCallback(2, refreshContent, this), 17), ConsumerAdapter(this, 1))
        disposables.add(observer)
    }

    suspend fun loadRouteCards(textInfo: String): Any? {
        return repository.runOnIo("Получаем маршрутные карты") { SessionRequestLambda(0, textInfo).invokeSuspend(it as CommonApi) }
            .getOrElse { false }
    }

    fun removeServices(guids: List<String?>) {
        scope.launch(block = androidx.lifecycle.o0_2(this, guids, null, 3) as suspend CoroutineScope.() -> Unit)
        invoicesSubject.value?.value?.let { invoices: CountersResult ->
            val items: MutableList<CounterRecord> = invoices.items.toMutableList()
            // Re-emitted only when at least one item was actually removed.
            if (items.removeAll { it.abonentService.guid in guids }) {
                invoicesSubject.onNext(OptionalValues.of(CountersResult(invoices.pan, items.toList())))
            }
        }
        card?.let { card: Card ->
            card.abonentServices = card.abonentServices
                .orEmpty()
                .filterNotNull()
                .toMutableList()
                .apply { removeAll { it.guid in guids } }
                .toList()
            loadCredentials { setCard(card) }
        }
    }

    /**
     * Throws when no card is selected.
     */
    fun requireCurrentPan() = currentPan ?: throw IllegalStateException("currentPan is null")


    fun setCard(card: Card?) {
        if (card != null) {
            // Timestamp and card are set before applyCard so code it triggers already sees the new
            // card.
            selectedAt = Date()
            this.card = card
            applyCard(card)
            return
        }
        selectedAt = null
        // Clearing a card always drops cached invoices, even if the rest of the reset fails.
        invoiceCache.clear()
        try {
            setCurrentPan(null)
            CoroutineScope(Dispatchers.Main).launch(block = ResumableTask(this, null, 3) as suspend CoroutineScope.() -> Unit)
            routesSubject
                .takeUnless { it.value.isNullOrEmpty() }
                ?.onNext(emptyList())
            invoicesSubject
                .takeIf { it.value?.isEmpty == false }
                ?.onNext(OptionalValues.empty())
            cardSubject
                .takeIf { it.value?.isEmpty == false }
                ?.onNext(OptionalValues.empty())
            val eventDispatcher = EventBus.getDefault()
            // Sticky events are cleared under the bus's own lock on that collection.
            eventDispatcher.removeAllStickyEvents()
        } catch (e: Throwable) {
            // A failed reset sends the user to the login screen; the card reference below is
            // cleared either way.
            openLoginScreen()
        }
        this.card = null
    }

    fun setCurrentPan(pan: String?) {
        // Setting the same pan again does nothing, so the cart is not reloaded or reset twice.
        if (currentPan == pan) return
        currentPan = pan
        val apiClient = presenter
        val cartController = apiClient.syncService
        val app = apiClient.application
        // A null or empty pan takes the reset path: the cart is reset and the watcher stopped.
        if (!pan.isNullOrEmpty()) {
            cartController.setPan(pan, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("app_common_cart", false), CardCartCallback(17))
            cartWatcher.start(true)
            return
        }
        val commonCart = PreferenceManager.getDefaultSharedPreferences(app).getBoolean("app_common_cart", false)
        cartController.scope.launch(block = CartResetTask(cartController, commonCart, null, 0) as suspend CoroutineScope.() -> Unit)
        apiClient.defaultScope.cancel()
        // A cancelled scope cannot launch new work, so it is replaced with a fresh one.
        apiClient.defaultScope = CoroutineScope(Dispatchers.Default)
        cartWatcher.stop()
    }

    fun applyCard(card: Card) {
        // A card without a pan is treated as an empty pan and goes through the reset path.
        setCurrentPan(card.pan.orEmpty())

        val cartController = presenter.syncService
        val pan = card.pan.orEmpty()
        cartController.setPan(
            pan,
            PreferenceManager.getDefaultSharedPreferences(application.applicationContext).getBoolean("app_common_cart", false),
            CardCartCallback(3)
        )
        CoroutineScope(Dispatchers.IO).launch(block = CardSuspendTask(this, card, null, 0) as suspend CoroutineScope.() -> Unit)
        // Only services with finances, or that load them on demand, become invoices, one per
        // invoice id; services with a null id form a group of their own.
        val invoices: List<ExInvoice> = card.abonentServices.orEmpty().filterNotNull()
            .filter { service -> service.finances != null || service.financesOnDemand == true }
            .groupBy { obj -> obj.invoiceId }
            .flatMap { invoiceIdEntry: Map.Entry<String?, List<AbonentService>> ->
                val invoiceServices: List<AbonentService> = invoiceIdEntry.value.sortedWith(SortComparator(8))
                val firstService: AbonentService? = invoiceServices.firstOrNull {
                    !it.invoiceId.isNullOrEmpty()
                }

                // The id is taken from the first service in sorted order that has a non-empty one;
                // for the null-id group it stays null and matches actions and card invoices whose
                // id is also null.
                val invoiceId: String? = firstService?.invoiceId
                val invoiceActions: List<RequestActionState> = card.actions.orEmpty().filterNotNull()
                    .filter { it.invoiceId == invoiceId }.map { RequestActionState(it) }

                val cardInvoice = card.cardInvoices.orEmpty()
                    .firstOrNull { it?.id == invoiceId }

                if (invoiceServices.isEmpty()) return@flatMap emptyList()

                val invoice = ExInvoice(
                    invoiceServices,
                    invoiceActions,
                    cardInvoice,
                )

                // Invoices whose description comes out empty are left out entirely.
                return@flatMap if (invoice.buildDescription(false).isEmpty()) emptyList() else listOf(
                    invoice
                )
            }
            .toList()

        invoicesSubject.onNext(OptionalValues.of(CountersResult(pan, collectService(pan, card.abonentServices))))
        // Subscribers receive routes and invoices together in one emission.
        cardSubject.onNext(OptionalValues.of(ExInvoices(card.routes.orEmpty().filterNotNull(), invoices)))
        CoroutineScope(Dispatchers.Main).launch(block = CardSuspendTask(this, card, null, 1) as suspend CoroutineScope.() -> Unit)
        invoices.forEach { invoice ->
            if (invoice.cardInvoice?.actionsByDemand == true) {
                scope.launch(block = InvoiceActionsTask(this, invoice, null, 5) as suspend CoroutineScope.() -> Unit)
            }
        }
        invoices.forEach { invoice ->
            if (invoice.hasPendingOnDemand()) {
                val observer = repository.requestWithApi(ActionType.REQUEST_FINANCES) { CardSyncAction(this, invoice, 0)(it as IRpcMobileSync) }
                    .subscribe(ConsumerAdapter(FinancesCallback(this, 1), 18))
                disposables.add(observer)
            }
        }
    }
}
