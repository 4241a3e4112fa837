/*
 * Sets up process-wide state when the app starts and reacts to network changes. onCreate runs in a
 * fixed order: it subscribes to EventBus, runs the registered initializers, applies the theme,
 * installs a cookie manager, builds the CardManager session, starts Jivo chat, and launches
 * background coroutines. It then seeds a shared Ref<NetworkState> and hands it to the network
 * observer. The companion's handlers change such a Ref and turn SSE sync and offline events on the
 * session on or off. While collectingEvents is true, MessageStateChange events are buffered with
 * sequence numbers.
 */
package com.telrotec.mobile

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.callback.DispatchingCallback
import app.chatsession.LogTree
import com.fensanix.sdk.Jivo
import com.fensanix.sdk.support.builders.Config
import common.AppContextHolder
import app.util2.ErrorMessages
import app.util2.ObjectNames
import app.util2.RxPlugins
import app.util2.randomId
import app.network.ConnectionState2
import app.network.PersistentCookieJar
import app.cards.AppLifecycleObserver
import app.cards.ApplicationLambda
import app.cards.CardManager
import app.cards.CoroutineTask
import app.cards.DispatchLambda
import app.cards.NetworkStateObserver
import app.cards.NetworkStatus
import app.cards.SignatureHashLoader
import app.button.MessageStateChange
import flags.CalcContinuationFlag
import app.forms.AppTheme
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import logging.LogTrees
import app.network2.NetworkMonitor
import app.network2.NetworkState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PreferenceNames
import app.push.PushService
import app.firebase.token.AppInitializer
import app.firebase.token.AppInitializers
import app.formui.loadCookiesFromPrefs
import theme.ThemeColors
import android.content.Context

/**
 * Application class: sets up the session, chat, network monitoring and notification channels.
 */
open class MobileApplication : Application() {

    companion object {
        @JvmStatic
        var instance: MobileApplication? = null

        @JvmStatic
        var debugFlag = false

        @JvmStatic
        var sessionTag: String = ""

        @JvmStatic
        fun getInstallerPackage(application: MobileApplication): String? = if (Build.VERSION.SDK_INT >= 30) {
            // From API 30 the install source comes from getInstallSourceInfo; older releases use
            // getInstallerPackageName.
            application.packageManager?.getInstallSourceInfo(application.packageName)?.installingPackageName
        } else {
            application.packageManager?.getInstallerPackageName(application.packageName)
        }

        // *** internet connection handlers ***

        @JvmStatic
        fun onNetworkUnavailable(
            state: Ref.ObjectRef<NetworkState>,
            application: MobileApplication,
            networkState: NetworkState
        ) {
            // The condition reduces to state.element == UNAVAILABLE, so only repeat reports while
            // already unavailable are ignored. Coming from AVAILABLE or CONNECTING, it stores
            // networkState, marks OFFLINE, stops SSE and emits true.
            if (state.element == NetworkState.UNAVAILABLE && state.element != NetworkState.CONNECTING) return
            state.element = networkState
            NetworkStatus.setStatus(ConnectionState2.OFFLINE)
            application.session.presenter.syncManager.stopSse()
            application.session.repository.offlineEvents.onNext(true)
        }

        @JvmStatic
        fun onNetworkAvailable(
            tag: String,
            state: Ref.ObjectRef<NetworkState>,
            application: MobileApplication,
            networkState: NetworkState
        ) {
            Log.d("MobileApplication", "NetworkState [$tag] setAvailable $networkState ${state.element}")
            // This acts only on a change into AVAILABLE, so repeated callbacks don't restart SSE
            // again. SSE restarts only when a session exists.
            if (state.element != NetworkState.AVAILABLE) {
                state.element = NetworkState.AVAILABLE
                application.session.repository.offlineEvents.onNext(false)
                NetworkStatus.setStatus(ConnectionState2.ONLINE)
                if (application.session.hasSession()) {
                    application.session.presenter.syncManager.restartSse(false)
                }
            }
        }
    }

    var pendingTag: String? = null

    /**
     * Assigned in onCreate. The companion handlers read it, so calling them before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var session: CardManager

    val notificationHelper: PushService
        get() = notificationHelper_delegate.value

    var eventCounter = 0

    var currentActivity: Activity? = null

    /**
     * The PushService is built once, on first read of notificationHelper. onCreate first reads it
     * when creating the channels.
     */
    val notificationHelper_delegate: Lazy<PushService> = lazy(ApplicationLambda(this, 0))

    /** events are collected while this flag is set */
    var collectingEvents = true
    /**
     * Holds (sequence number, event) pairs in arrival order, numbered from eventCounter.
     */
    val pendingEvents = ArrayList<Pair<Int, MessageStateChange>>()

    val lazyValue: Lazy<Any?>

    var startupDone = false

    // *** constructor ***

    init {
        val defaultState = ConnectionState2.OFFLINE

        RxPlugins.errorHandler = DispatchingCallback(DispatchLambda(0), 15)

        lazyValue = lazy(ApplicationLambda(this, 1))
    }

    /** dark theme if the system is in night mode or the "app_theme" preference is "2" */
    fun isDarkTheme(): Boolean {
        // Masks uiMode with UI_MODE_NIGHT_MASK; 32 is UI_MODE_NIGHT_YES. For example, uiMode 0x21
        // gives 32, which means dark. 0x11 gives 16, so the "app_theme" preference decides: a
        // missing value defaults to "1" (light), and only "2" gives dark.
        val nightMode = resources.configuration.uiMode and 0x30
        var dark = true
        if (nightMode != 32) {
            val theme = getSharedPreferences(PreferenceNames.defaultName(this), 0).getString("app_theme", "1")
            dark = (theme ?: "1") == "2"
        }
        return dark
    }

    /**
     * In BACKGROUND mode, events posted from the main thread are delivered on a background thread,
     * and others on the posting thread. pendingEvents can therefore be appended off the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageStateChange(event: MessageStateChange) {
        if (collectingEvents) {
            // Post-increment: the first event gets 0 and eventCounter becomes 1.
            pendingEvents.add(Pair(eventCounter++, event))
        }
    }

    // *** application event handlers ***

    // region onCreate
    override fun onCreate() {
        super.onCreate()

        // Registering first means MessageStateChange events posted later in onCreate are already
        // buffered.
        EventBus.getDefault().register(this)

        //region initialize context
        AppContextHolder.context = getApplicationContext().applicationContext
        //endregion

        //region initialize startup task
        CalcContinuationFlag.enabled = true
        val initializers = AppInitializers.initializers
        // Initializers run in list order. Any element that is not an AppInitializer throws
        // ClassCastException and aborts onCreate.
        for (initializer in initializers) {
            (initializer as AppInitializer).initialize(this)
        }

        // Set only after the initializers run, so they still see instance as null on first start.
        instance = this
        val theme = AppTheme
        ThemeColors.theme = theme
        setTheme(if (isDarkTheme()) R.style.AppTheme_Dark else R.style.AppTheme_Light)

        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        // Installs a JVM-wide default handler that accepts every cookie for URL connections.
        CookieHandler.setDefault(cookieManager)

        // terminate the process if this initialization fails
        try {
            val cookiesChanged = PersistentCookieJar.cookiesChanged
            // Any Throwable while loading stored cookies ends the process; exitProcess runs if
            // killProcess has not already stopped it.
            loadCookiesFromPrefs(this)
        } catch (e: Throwable) {
            Process.killProcess(Process.myPid())
            exitProcess(1)
        }
        //endregion

        session = CardManager(this)

        //region init Jivo chat
        runCatching {
            // Chat setup is wrapped in runCatching, so a failure here is only logged and startup
            // continues.
            LogTrees.instance.add(LogTree(0))

            Jivo.init(this)
            Jivo.setConfig(
                Config.Builder().apply {
                    setWelcomeMessage(R.string.jivo_welcome_message_placeholder)
                    setOfflineMessage(R.string.jivo_offline)
                }.build()
            )
            Jivo.enableLogging()
        }.onFailure {
            Log.e(ObjectNames.tag(this), "ChatHelper.chatInit " + ErrorMessages.describe(it), it)
        }

        // The signature loader runs on the IO pool and onCreate does not wait for it.
        CoroutineScope(Dispatchers.IO).launch {
            SignatureHashLoader(this@MobileApplication, null).launch()
        }
        //endregion

        //region set app lifecycle observer
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(session))

        CoroutineScope(Dispatchers.Default).launch {
            CoroutineTask(this@MobileApplication, null).launch()
        }

        registerActivityLifecycleCallbacks(CurrentActivityCallbacks(this))
        //endregion

        startupDone = true
        val scope = CoroutineScope(Dispatchers.IO)

        //region initialize network observer
        val tag = randomId()

        // This needs the session's settings, so it must come after CardManager is built.
        NetworkMonitor.initialize(session.presenter.settings.serverUrl)

        val ref = Ref.ObjectRef<NetworkState>()
        // Starting at UNAVAILABLE means the first available report runs the full transition. A
        // first unavailable report passed this Ref returns early.
        ref.element = NetworkState.UNAVAILABLE

        // The mutex and Ref are shared with the observer coroutine only through its constructor.
        val mutex = Mutex()

        scope.launch {
            NetworkStateObserver(mutex, tag, ref, this@MobileApplication, null).launch()
        }
        //endregion

        //region create notification channels
        val pushService = notificationHelper
        // Notification channels exist only from API 26, so older releases skip this.
        if (Build.VERSION.SDK_INT >= 26) {
            val systemService = pushService.context.getSystemService(Context.NOTIFICATION_SERVICE)
            val notificationManager = systemService as NotificationManager
            pushService.createChannel(notificationManager, "MESSAGING.ELVAVIO")
            pushService.createChannel(notificationManager, "MESSAGING_HIGH.ELVAVIO")
        }
        //endregion
    }
    //endregion

    // region onTerminate
    override fun onTerminate() {
        // Logs the session out before the framework's own teardown; Android calls onTerminate only
        // in emulated processes.
        session.logout(false)
        super.onTerminate()
    }
    //endregion
}
