/*
 * Hosts the signed-in screen: onCreate builds the bottom navigation, toolbar and drawer, and the
 * class then keeps tab badges and drawer items in step with bus events and runs the app-update,
 * notification-permission and meter-scan flows. Events come through EventBus and a local broadcast
 * receiver, both registered in onStart and removed in onStop, so onStart also calls the badge
 * handlers directly to pick up changes made while stopped. Rx subscriptions live in two
 * containers: disposables lasts until onDestroy and stopDisposables until onStop, and each is
 * replaced with a fresh one after disposal. scanMeter runs one scan at a time under meterLock,
 * because each scan installs its own scanResultCallback.
 */
package ru.sellenex.android.app.ui

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.o0_2
import androidx.lifecycle.r_2
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.button.ChangeContinuation
import app.button.DrawerViewEvent
import app.button.EventTargets
import app.button.MessageCalcPayableCount
import app.button.MessageCardListChange
import app.button.MessageCartChange
import app.button.MessageChangeTitle
import app.button.MessageCounterChange
import app.button.MessageHelper
import app.button.MessageInvoiceChange
import app.button.MessageReloadAccount
import app.button.MessageStateChange
import app.button.TaskEvent
import app.cards.ActionType
import app.cards.SessionCoroutine
import app.checkout.form.ActivityNavigator
import app.checkout.form.ChooserResult
import app.card.WrappedCallback
import kotlinx.coroutines.coroutineScope
import app.checkout.form.DebounceConfig
import app.checkout.form.FileChooserActivity
import app.checkout.form.GxFormResultContract
import app.checkout.form.InvalidationServiceProxy
import app.checkout.form.LayoutChangeListener
import app.checkout.form.ResultFlow
import app.checkout.form.StartupCoroutine
import app.checkout.form.DestroyWatchLambda
import app.checkout.form.ActionContinuation
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import app.checkout.form.TaskIntentReceiver
import app.dialog2.UiHelper
import app.formui.addTo
import app.hostui.HostEventHandler
import app.hostui.HostResultCallback
import app.hostui.HostStartupAction
import app.push.activityHandlerLoop
import app.ui2.ComposeHostLayout
import app.util2.AppComponent
import app.util2.describeClass
import app.util2.randomId
import backpress.HostBackPressedCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telrotec.mobile.MobileApplication
import com.telrotec.mobile.R
import app.hostui.CompatBridge
import draweritems.drawerItems
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import scan.ScanResultCallback
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Основная активность после входа: нижняя навигация, тулбар, боковое меню
 * и бейджи счётчиков на вкладках.
 */
class HostFragmentActivity : FileChooserActivity() {

    /**
     * Launchers are created in property initializers because the Activity Result API requires
     * registration before the activity reaches STARTED; registering later from a click or a
     * coroutine would throw.
     */
    val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HostResultCallback(this, 2)::onActivityResult)

    /**
     * The resting value of scanResultCallback; it ignores both arguments, so a result that arrives
     * with no scan waiting is dropped.
     */
    val emptyScanCallback: Function2<Any?, Any?, Unit> = { _, _ -> }

    // Получатель результата текущего сканирования счётчика.
    var scanResultCallback: Function2<Any?, Any?, Unit> = emptyScanCallback

    /**
     * Held by scanMeter for the whole of a scan, from installing the callback to receiving the
     * result, so a second scanMeter call suspends until the first one finishes.
     */
    val meterLock = Mutex()

    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), HostResultCallback(this, 0)::onActivityResult)

    /**
     * Lazy, so the update manager is only built when checkAutoUpdate or checkAppUpdate first reads
     * it, which happens after super.onCreate has run.
     */
    val appUpdateManager by lazy { HostStartupAction(this, 0).invoke() as AppUpdateManager }

    /**
     * Owns subscriptions that must last for the whole activity (progress, status events, drawer);
     * onCreate and onDestroy dispose it and assign a new one, because a disposed
     * CompositeDisposable immediately disposes anything added to it later.
     */
    var disposables = CompositeDisposable()

    val startLabel = randomId()

    val activityHelper = ActivityNavigator(this)

    val connectLauncher = registerForActivityResult(GxFormResultContract(), HostResultCallback(this, 3)::onActivityResult)

    val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), HostResultCallback(this, 4)::onActivityResult)

    val cachedItems = ArrayList<Any>()

    val taskReceiver = TaskIntentReceiver()

    val stateMutex = Mutex()

    val randomId = Random(496846846)

    val backStackListener = InvalidationServiceProxy(this)

    val backPressedHandler = HostBackPressedCallback(this)

    /**
     * Subscriptions scoped to the started state; onStop disposes it and swaps in a new container
     * so the next onStart can add to it again.
     */
    var stopDisposables = CompositeDisposable()

    var bottomNavigation: BottomNavigationView? = null
    lateinit var toolbar: Toolbar
    lateinit var appBarLayout: AppBarLayout
    lateinit var topSpaceLayout: LinearLayout
    var drawerController: DrawerController? = null
    lateinit var snackContainer: ViewGroup
    /**
     * Created in onCreate before any badge handler runs; while it is null, onInvoiceChange passes
     * null to updateBadge and the invoices badge is removed.
     */
    var countersState: CompatBridge? = null

    /** The counters tab's badge source (SuspendTaskLambda 22, on MessageCounterChange). */
    val badgeCounter: CompatBridge? get() = countersState
    var nonBlockedProgressBar: ProgressBar? = null

    companion object {
        const val zeroValue: Int = 0
    }

    fun updateMarketMenuItem() {
        // The market tab is shown only when account data exists and marketEnabled holds true; no
        // account data, or a null or false value, hides it.
        bottomNavigation?.menu?.let { menu ->
            menu.findItem(R.id.navigation_market)?.let { market ->
                val accountData = AppComponent.get(this).accountData
                market.isVisible = accountData != null && accountData.marketEnabled.value == true
            }
        }
    }

    /**
     * A positive count sets the number on the tab's badge; null, zero or a negative count remove
     * it. For example, 3 shows "3", and a later 0 clears it.
     */
    fun updateBadge(@IdRes itemId: Int, count: Int?) {
        // Until onCreate has found the navigation view this is null, and the call does nothing.
        val navView = bottomNavigation ?: return

        // The badge is created before the count is checked, so for an empty count it is created
        // and then removed straight away.
        val badge = navView.getOrCreateBadge(itemId)

        if (count != null && count > 0) {
            badge.number = count
            return
        }
        navView.removeBadge(itemId)
    }

    fun showBackButton() {
        // The drawer toggle is turned off before the up arrow is enabled; showDrawerIcon does the
        // same steps in reverse so the two indicators never appear together.
        drawerController?.setDrawerIndicatorEnabled(false)
        supportActionBar?.setHomeActionContentDescription(R.string.action_back)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun showDrawerIcon() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeActionContentDescription(R.string.drawer_open_icon)
        drawerController?.setDrawerIndicatorEnabled(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTask(event: TaskEvent) {
        val status = event.success
        val result = event.actionType
        // Only successful tasks act: a loaded card navigates to the main target.
        if (status && result == ActionType.LOAD_CARD) {
            MessageHelper.navigate(EventBus.getDefault(), EventTargets.main, null)
        }
        if (event.success && result == ActionType.REQUEST_FINANCES) {
            // Successful finance requests post MessageInvoiceChange, which this activity also
            // subscribes to, so onInvoiceChange then refreshes the invoices badge.
            EventBus.getDefault().post(MessageInvoiceChange())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInvoiceChange(event: MessageInvoiceChange) {
        updateBadge(R.id.navigation_invoices, countersState?.countInvoices())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChangeTitle(event: MessageChangeTitle) {
        try {
            // applyTitle can fail before the toolbar is set up; any exception is swallowed here,
            // so a title event can never crash the activity.
            applyTitle(event.title)
        } catch (_: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDrawerView(event: DrawerViewEvent) {
        drawerController?.let { controller ->
            val items = AppComponent.get(this).drawerItems()
            // When no drawer items are available the current drawer list is left as it was.
            if (items != null) {
                controller.setItems(items)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReloadAccount(data: MessageReloadAccount) {
        updateMarketMenuItem()
        drawerController?.let { p ->
            val md = p.adapter
            val activity = p.activity
            val phone = AppComponent.get(activity).phone()
            // A missing phone becomes an empty string, so the drawer never gets null.
            md.setPhone(phone ?: "")
            val list = md.items
            val index = list.indexOfFirst { it.tag == "PHONE_ITEM" }
            // Only the row tagged "PHONE_ITEM" is redrawn; if there is no such row, nothing is
            // notified and the full item list is still replaced below.
            if (index >= 0) {
                val ad = p.drawerList.adapter
                ad?.notifyItemChanged(index)
            }
            val items = AppComponent.get(activity).drawerItems()
            p.setItems(items ?: emptyList())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageChangeCardList(bus: MessageCardListChange) {
        val items = AppComponent.get(this).drawerItems()?.toList() ?: emptyList()
        // An empty card list leaves the drawer items unchanged and the drawer open.
        if (items.isEmpty()) return
        drawerController?.setItems(AppComponent.get(this).drawerItems()?.toList() ?: emptyList())
        drawerController?.let {
            val controller = it
            val layout = controller.drawerLayout
            if (layout != null) {
                // After the new items are set the drawer is closed, but only when the controller
                // has a drawer layout.
                layout.closeDrawer(controller.drawerView)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageStateChange(data: MessageStateChange) {
        // The event is delivered on a background thread, but lifecycleScope dispatches on the main
        // thread and cancels the work when the activity is destroyed.
        lifecycleScope.launch { SessionCoroutine(2, this@HostFragmentActivity, data).invokeSuspend() }
    }

    override fun onStart() {
        super.onStart()
        // Registration comes first; the three direct handler calls below then refresh the
        // pay-history, invoice and counter badges for anything that changed while the activity was
        // stopped.
        EventBus.getDefault().register(this)
        onPayHistoryChange(MessageCalcPayableCount(eventUUID = randomId()))
        onInvoiceChange(MessageInvoiceChange())
        onCountersChange(MessageCounterChange())
        // Receiver registration is wrapped in runCatching so a failure here cannot stop onStart.
        runCatching {
            LocalBroadcastManager.getInstance(this).apply {
                runCatching {
                    registerReceiver(taskReceiver, IntentFilter("com.telrotec.mobile.INTENT_TASK"))
                }
            }
        }
    }

    override fun onStop() {
        try {
            // The steps share one try block, so if EventBus unregistering throws, the disposables
            // and receiver are left as they are; super.onStop still runs.
            EventBus.getDefault().unregister(this)
            stopDisposables.dispose()
            stopDisposables = CompositeDisposable()
            LocalBroadcastManager.getInstance(this).unregisterReceiver(taskReceiver)
        } catch (_: Throwable) {
        }
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountersChange(event: MessageCounterChange) {
        // The body of SuspendTaskLambda case 22 (with androidx.lifecycle.r_2 case 21): only a
        // positive count is shown; a missing counter, zero or a negative count remove the badge.
        lifecycleScope.launch {
            val count: Int? = badgeCounter?.count()?.takeIf { it > 0 }
            withContext(Dispatchers.Main) { updateBadge(R.id.navigation_counters, count) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCartChange(event: MessageCartChange) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayHistoryChange(data: MessageCalcPayableCount) {
        lifecycleScope.launch { StartupCoroutine(this@HostFragmentActivity, 3).invoke(this) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPollCountChange(event: ChangeContinuation) {
        val data = AppComponent.get(this).accountData
        // Without account data the vote count is dropped.
        data?.let { it.account.votes = event.votes }
    }

    fun checkAutoUpdate(savedInstanceState: Bundle?) {
        // This is the only super.onCreate call; onCreate calls this method first, so the base
        // class is set up before the login check and before any early return.
        super.onCreate(savedInstanceState)
        val accountData = AppComponent.get(this).accountData
        // The update check runs only when autoUpdateEnabled holds true; a null value skips it.
        if (accountData != null && accountData.autoUpdateEnabled.value == true) {
            val tag = this.describeClass()
            val msg = "AppUpdateFlavorsActivity: auto update"
            Log.d(tag, msg)
            appUpdateManager.appUpdateInfo.addOnSuccessListener { HostEventHandler(this, 0).invoke(it) }
            appUpdateManager.appUpdateInfo.addOnFailureListener(HostResultCallback(this, 1))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must stay first: it calls super.onCreate, and onCreate must not call it again.
        checkAutoUpdate(savedInstanceState)
        // A signed-out user is sent to login and the rest of setup is skipped, leaving
        // countersState, the toolbar and the drawer unset.
        if (!AppComponent.get(this).isLoggedIn()) {
            AppComponent.get(this).redirectToLogin()
            return
        }
        // Тема применяется до setContentView.
        if ((application as MobileApplication).isDarkTheme()) {
            application.setTheme(R.style.AppTheme_Dark)
            setTheme(R.style.AppTheme_Dark)
        } else {
            application.setTheme(R.style.AppTheme_Light)
            setTheme(R.style.AppTheme_Light)
        }
        val pushService = (application as MobileApplication).notificationHelper
        // The push handler loop is started only when no handler is attached, so recreating the
        // activity does not start a second loop.
        if (pushService.handler == null) {
            pushService.scope.launch { pushService.activityHandlerLoop(this@HostFragmentActivity) }
        }
        cachedItems.clear()
        // Clearing and replacing here drops any subscriptions left from an earlier onCreate before
        // new ones are added.
        disposables.dispose()
        disposables = CompositeDisposable()
        val bridge = CompatBridge()
        bridge.appComponent = AppComponent.get(this)
        // Set before setContentView and before any counter update can read badgeCounter.
        countersState = bridge
        setContentView(R.layout.host_fragment_activity)
        onBackPressedDispatcher.addCallback(this, backPressedHandler)
        supportFragmentManager.addOnBackStackChangedListener(backStackListener)
        nonBlockedProgressBar = findViewById(R.id.non_blocked_progress_bar)
        AppComponent.get(this).events().progress
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { HostEventHandler(this, 3).invoke(it) }
            .addTo(disposables)
        bottomNavigation = findViewById(R.id.navigation)
        snackContainer = findViewById(R.id.snack_container)
        appBarLayout = findViewById(R.id.main_app_bar_layout)
        topSpaceLayout = findViewById(R.id.top_space_layout)
        val view = ComposeHostLayout(this@HostFragmentActivity)
        val root: ViewGroup = findViewById(R.id.root_layout)
        root.addView(view)
        val tb: Toolbar = findViewById(R.id.toolbar)
        val tbDark: Toolbar = findViewById(R.id.toolbar_dark)

        // Both toolbars are in the layout; the one that matches the theme becomes toolbar and the
        // other is hidden.
        if ((application as MobileApplication).isDarkTheme()) {
            toolbar = tbDark
            tb.visibility = View.GONE
            tbDark.visibility = View.VISIBLE
        } else {
            toolbar = tb
            tb.visibility = View.VISIBLE
            tbDark.visibility = View.GONE
        }

        setSupportActionBar(toolbar)
        bottomNavigation?.setOnItemSelectedListener(HostResultCallback(this, 5))
        // The controller gets disposables, so its subscriptions end in onDestroy together with the
        // activity's own.
        val controller = DrawerController(this, disposables, toolbar)
        val items = AppComponent.get(this).drawerItems()
        controller.setItems(items?.toList() ?: emptyList())
        drawerController = controller
        // Called directly with the main target so the start state is set without waiting for a bus
        // event.
        onMessageStateChange(MessageStateChange(EventTargets.main))
        AppComponent.get(this).statusEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { HostEventHandler(this, 1).invoke(it) }
            .addTo(disposables)
        updateMarketMenuItem()

        // На Android 13+ уведомления требуют разрешения во время выполнения.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val perm = android.Manifest.permission.POST_NOTIFICATIONS
            // The request is made only while the permission is missing: if a rationale should be
            // shown, the dialog's answer decides, otherwise the system prompt appears directly.
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(perm)) {
                    UiHelper.createOkCancelDialog(
                        this,
                        "Внимание",
                        "Разрешить",
                        "Нет, спасибо",
                        "Разрешите показ уведомлений чтобы получить весь функционал приложения"
                    ) { HostEventHandler(this, 2).invoke(it == true) }.show()
                } else {
                    notificationPermissionLauncher.launch(perm)
                }
            }
        }
        AppComponent.get(this).session().flow.onEach(r_2(this, null, 22) as suspend (Any?) -> Unit).launchIn(lifecycleScope)

        // Startup work is staggered: one action after UiHelper.longDelay, one after 1000 ms and
        // one after 2000 ms.
        UiHelper.runDelayed(UiHelper.longDelay, HostStartupAction(this, 1))
        UiHelper.runDelayed(1000L, HostStartupAction(this, 2))

        // Показ снэков в snackContainer с антидребезгом.
        val container = snackContainer
        val debounceConfig = DebounceConfig()
        // These holders are shared mutable state captured by the snack coroutine: the current
        // snackbar, whether it is showing, a queued snack and the time of the last one.
        val currentSnack = Ref.ObjectRef<Snackbar?>()
        val snackVisible = Ref.BooleanRef()
        val queuedSnack = Ref.ObjectRef<ActionContinuation?>()
        val lastSnackTime = Ref.LongRef()
        // If the container is not yet laid out, or a layout is pending, a layout listener is
        // attached first.
        if (!container.isLaidOut || container.isLayoutRequested) {
            container.addOnLayoutChangeListener(LayoutChangeListener())
        }
        // The snack watcher runs in lifecycleScope, so it is cancelled with the activity.
        lifecycleScope.launch {
            DestroyWatchLambda(
                this@HostFragmentActivity,
                debounceConfig,
                lastSnackTime,
                queuedSnack,
                currentSnack,
                snackVisible,
                container
            ).invoke()
        }
        UiHelper.runDelayed(2000L, HostStartupAction(this, 3))
    }

    override fun onDestroy() {
        disposables.dispose()
        disposables = CompositeDisposable()
        super.onDestroy()
    }

    fun applyTitle(title: String?) {
        // While the session is active the toolbar title is set and a background coroutine is
        // started; if that throws, for example because toolbar is still unassigned, setTitle is
        // used instead.
        if (AppComponent.get(this).session().isActive) {
            runCatching {
                toolbar.title = title
                CoroutineScope(Dispatchers.Default).launch(block = o0_2(this, this, null, 19) as suspend CoroutineScope.() -> Unit)
            }.onFailure {
                setTitle(title)
            }
            return
        }
        setTitle(title)
    }

    /** The files picked for a form field (launchChooser) are loaded and posted to the form. */
    fun onChooserResult(result: ChooserResult?) {
        WrappedCallback(this, 0).onResult(result)
    }

    /** The deferred start-up steps (HostStartupAction 2): the update check, then the location permission. */
    suspend fun runStartupTasks() {
        coroutineScope {
            // coroutineScope returns only after every child coroutine started inside it has
            // finished, so runStartupTasks completes after both steps.
            StartupCoroutine(this@HostFragmentActivity, 0).invoke(this)
            StartupCoroutine(this@HostFragmentActivity, 1).invoke(this)
        }
    }

    /** Asks Play for an update of the app; an available one is offered (HostEventHandler 0). */
    fun checkAppUpdate() {
        // The same listeners as in checkAutoUpdate, but without the autoUpdateEnabled check.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { HostEventHandler(this, 0).invoke(it) }
        appUpdateManager.appUpdateInfo.addOnFailureListener(HostResultCallback(this, 1))
    }

    /** The location permission was refused: the user is told where to grant it. */
    fun grantAccessLocation() {
        UiHelper.showToast(this, "Разрешите доступ к местоположению в настройках приложения")
    }

    /** After the keyboard is hidden (HostStartupAction 4) the current title is shown again. */
    suspend fun onKeyboardHidden() {
        // The activity's current title is passed back through applyTitle, so the session check and
        // the fallback apply here as well.
        applyTitle(title?.toString())
    }

    suspend fun scanMeter(meterId: String): String? {
        // Only ids with the "neuro_meter" prefix and exactly three slash-separated parts are
        // scanned. For example, "neuro_meter/g1/m7" gives groupId "g1" and id "m7", while
        // "neuro_meter/g1" or "neuro_meter/a/b/c" return null without scanning.
        if (!meterId.startsWith("neuro_meter")) return null
        val splt = meterId.split("/")
        if ((splt.size == 3) == false) return null
        // Сканирования выполняются по одному, чтобы не перезаписать ожидающий scanResultCallback.
        meterLock.withLock {
            val groupId = splt[1]
            val id = splt[2]
            val scanResult = ResultFlow()
            // Installed before the launch so a result arriving at any point after launch reaches
            // this scan's ResultFlow.
            scanResultCallback = ScanResultCallback(15, this, scanResult)
            try {
                val intent = Intent(this, ScanActivity::class.java)
                intent.putExtra("meterId", id)
                intent.putExtra("groupId", groupId)
                scanLauncher.launch(intent)
            } catch (e: Throwable) {
                // A failed launch is passed to scanResult instead of thrown, so the await below
                // still completes.
                scanResult.fail(e)
            }
            // Returning from inside withLock releases meterLock; the awaited value is cast to
            // String?.
            return scanResult.awaitFirst().getOrNull() as String?
        }
    }
}
