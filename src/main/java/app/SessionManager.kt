/*
 * Runs server work for a signed-in session. It wraps remote calls in RxJava Singles that wait for
 * a network-ready flag, run on the IO scheduler and deliver their results on the main thread.
 * beginTask and finishTask keep a synchronized count of running tasks, send a local broadcast at
 * each start and end, and drive the session's shared progress subject. setupAccount turns the
 * server's account into AccountData, rebuilds launcher shortcuts for its cards, stores the result
 * on the session and starts follow-up jobs. Other members build RPC clients from the session
 * presenter, cache the app version under a mutex, and skip resending an unchanged device token.
 */
package app

import abonent.payment.AccountData
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.EventTracker
import app.cards.ActionType
import app.cards.CoroutineTask
import app.cards.RemoteUserTask
import app.cards.SessionException
import app.events.UserIdCallback
import app.network.UserApps
import app.network.ApiClientManager
import app.json.ServerSettings
import ru.GsonParser
import ru.sellenex.jsonrpc.JsonRpcFactory
import ru.sellenex.jsonrpc.OkHttpRequester
import bt.FormLambda
import app.util2.ObjectNames
import app.util2.AppComponent
import com.telrotec.mobile.MobileApplication
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.sellenex.app.api.ISyncGxApp
import ru.sellenex.kmp.rpc.rpcmobile.Account
import ru.sellenex.kmp.rpc.rpcmobile.DetailCard
import ru.sellenex.kmp.rpc.rpcmobile.DeviceTypeEnum
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.requestprocessing.api.IUserRequest
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SessionManager(val application: MobileApplication) : rpc.RpcEvents {
    /**
     * Counts tasks started by beginTask and not yet finished. It changes only inside the
     * synchronized beginTask and finishTask, and finishTask never takes it below zero.
     */
    private var pendingTasks = 0
    /** The login form the server sends after sign-in (androidx.room.s0_2 stage 14). */
    override val messages = kotlinx.coroutines.flow.MutableSharedFlow<String?>(extraBufferCapacity = 16)

    companion object

    /**
     * A getter, so each access reads the progress subject the session holds at that moment rather
     * than a cached one.
     */
    private val busySubject: BehaviorSubject<Boolean> get() = application.session.events().progress
    /**
     * Starts true, so gated requests pass straight through unless something pushes false into it.
     */
    private val networkReadySubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    /** true while MobileApplication's network monitor reports the network lost */
    val offlineEvents: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private val mutableState: MutableStateFlow<Any?> = MutableStateFlow<Any?>(null)
    val state: StateFlow<Any?> = mutableState.asStateFlow()
    val lazyDispatcher by lazy(ViewMode(8))
    private val loginMutex = Mutex()
    val syncMutex = Mutex()

    var loggedIn = false

    /** Set at login when the server's external version names a develop build. */
    var isDevelop = false

    /** Where session work started at login runs (the on-login form). */
    val scope: Lazy<CoroutineScope> = lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    /**
     * The last token and device type saved without an exception. saveDeviceToken compares against
     * it to skip identical repeat saves.
     */
    private var lastToken: Pair<String, DeviceTypeEnum>? = null
    private var tokenSaveInProgress = false
    private var appVersion: String? = null

    /**
     * Bridges a Single into a suspend call. Success resumes with the value, an error is rethrown
     * in the coroutine, and cancelling the coroutine disposes the subscription.
     */
    suspend fun <T> awaitObservable(obs: Single<T>): T =
        suspendCancellableCoroutine<T> { continuation ->
            val observer = obs.subscribe({ continuation.resume(it) }, { continuation.resumeWithException(it) })
            continuation.invokeOnCancellation { observer.dispose() }
        }

    /**
     * Single.create defers SessionRequest until subscription, so each subscriber triggers a new
     * run. If the ready subject completes without a true value, first(false) emits false and the
     * request still runs.
     */
    fun executeRequest(name: ActionType?, remote: Function0<Any?>, shard: Any?, call: (Any?) -> Any?): Single<Any?>  {

        val request: Single<Any?> = Single.create(SessionRequest(name, this, remote, call, shard))
        // Waits until the network is reported ready before running the request
        return networkReadySubject.filter { it }.first(false)
            .flatMap { request }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Shares the instance monitor with beginTask, so count updates and progress changes never
     * interleave.
     */
    @Synchronized
    fun finishTask(name: String?) {
        if (name != null) {
            sendTaskBroadcast(1, name)
        }

        // A surplus finish at zero still broadcasts its name but leaves the count and the progress
        // subject untouched.
        if (pendingTasks <= 0) { return }

        --pendingTasks
        // Progress clears only when the last task ends. Two begins followed by one finish leave
        // the count at 1 and progress true.
        if (busySubject.getValue() == true && pendingTasks == 0) {
            busySubject.onNext(false)
        }
    }

    /**
     * The identification form app's client: JSON-RPC over the shared OkHttp builder, on the form
     * apps' /identification/api (the same app ChequeService.mainStateApp talks to).
     */
    val syncApp: Lazy<ISyncGxApp> = lazy {
        // Built once, on first access, so the app version in the URL and the cookie jar come from
        // the presenter settings at that moment. Headers come from the getHeaders lambda rather
        // than being fixed here.
        val presenter = application.session.presenter
        JsonRpcFactory().createClient(
            ISyncGxApp::class.java,
            OkHttpRequester(
                "https://rpc.service.example:6443/app-" + presenter.settings.appVersion + "/identification/api",
                cookieJar = presenter.cookieJar,
                okHttpBuilder = presenter.clientBuilder
            ).apply { getHeaders = { ApiClientManager.buildHeaders(false) } },
            GsonParser(ServerSettings.settings)
        )
    }

    /**
     * Builds a new CommonApi on every call, from the presenter's search and user-request clients
     * plus the repository's syncApp wrapped in UserApps.
     */
    fun buildRemoteUser(): CommonApi {

        val api: IRpcMobileSync = application.session.presenter.searchClient

        val userRequest: IUserRequest = application.session.presenter.userRequestClient

        val syncApp: ISyncGxApp = application.session.repository.syncApp.value

        val connector = UserApps(syncApp)

        return CommonApi(api, userRequest, connector)
    }

    /**
     * The mutex makes concurrent callers wait, so only one computes while later ones see the
     * cached value. Name "2.1" with code 40 gives "2.1 (40)". API 28+ uses longVersionCode. Any
     * failure returns null and leaves the cache empty, so the next call tries again.
     */
    suspend fun loadAppVersion(c: Context): String? = loginMutex.withLock {
        appVersion ?: try {
            val packageManager = c.packageManager
            val packageInfo = packageManager.getPackageInfo(c.packageName, 0)
            val value1 = ((if (Build.VERSION.SDK_INT >= 28) packageInfo.versionName + " (" + packageInfo.longVersionCode + ")" else packageInfo.versionName + " (" + packageInfo.versionCode + ")").also { appVersion = it })
            value1
        } catch (e1: Throwable) {
            appVersion = null
            null
        }
    }

    /**
     * Every call sets progress true, even when it already is, and mode 0 marks the start in the
     * broadcast.
     */
    @Synchronized
    fun beginTask(name: String?) {
        if (name != null) {
            sendTaskBroadcast(0, name);
        }
        pendingTasks++
        busySubject.onNext(true)
    }

    /**
     * Only receivers registered with LocalBroadcastManager in this process get the intent, with
     * the task name under "class" and 0 (start) or 1 (end) under "mode".
     */
    fun sendTaskBroadcast(mode: Int, clazz: String) {
        val intent = Intent("com.telrotec.mobile.INTENT_TASK").apply {
            putExtra("class", clazz)
            putExtra("mode", mode)
        }
        LocalBroadcastManager.getInstance(application.applicationContext).sendBroadcast(intent)
    }

    /**
     * Blocking network call. A null account, null card list or null pan each throws
     * SessionException with code 0 and its own message. Null card entries are dropped.
     */
    fun setupAccount(api: IRpcMobileSync): AccountData {
        val rpcAccount: Account = api.getAccount() ?: throw SessionException("Пользователь не найден".toString(), 0)
        val rpcDetailCards: List<DetailCard?> = rpcAccount.detailCards ?: throw SessionException("Пользователь заблокирован".toString(), 0)

        val detailCards: List<DetailCard> = rpcDetailCards.filterNotNull()
        val pan: String = rpcAccount.pan ?: throw SessionException("Пользователь заблокирован по коду".toString(), 0)

        val processor = AccountCrypto(application.applicationContext, pan)

        // Failures in prepare are printed and login carries on.
        try { processor.prepare(api)
        } catch (e: Exception) { e.printStackTrace() }

        // Any shortcut failure is logged under this class's name and account setup continues.
        try {

            val context: Context = application.applicationContext
            val pkn: Context = application.createPackageContext(context.packageName, 0)
            // ShortcutManager exists only from API 25.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                if (shortcutManager != null) {

                    // One launcher shortcut per non-general card
                    val theFirst = detailCards
                        .filter { it.general != true }
                        .mapIndexedTo(arrayListOf<ShortcutInfo>()) { id, card ->
                            val desc = card.pan + (if (!card.comment.isNullOrEmpty()) " " + card.comment else "")
                            // Short label: the comment if it is non-empty, else the pan with that
                            // fixed prefix removed, else "-".
                            val shrt = card.comment.takeIf { it?.isNotEmpty() == true }
                                ?: card.pan?.removePrefix( "990006" ) ?: "-"
                            ShortcutInfo.Builder(context, "id:$id")
                                .setShortLabel(shrt)
                                .setLongLabel(desc)
                                .setIcon(Icon.createWithResource(context, R.drawable.ic_sg_144dp))
                                .setIntent(
                                    Intent().setClass(pkn, LoginActivity::class.java)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("action_by_pan", card.pan)
                                        .setAction("action_by_pan")
                                )
                                .build()
                        }

                    // Old dynamic shortcuts are disabled, then removed by ID, then removed in
                    // bulk, and card pans are also removed and disabled as IDs. After
                    // removeAllDynamicShortcuts the dynamic list is normally empty, so the else
                    // branch publishes the new list.
                    shortcutManager.disableShortcuts(shortcutManager.dynamicShortcuts.mapNotNull { it.id })
                    shortcutManager.removeDynamicShortcuts(shortcutManager.dynamicShortcuts.mapNotNull { it.id })
                    shortcutManager.removeAllDynamicShortcuts()
                    shortcutManager.removeDynamicShortcuts(detailCards.mapNotNull { it.pan })
                    shortcutManager.disableShortcuts(detailCards.mapNotNull { it.pan })
                    // Re-enables the new IDs, which the earlier disable may have hit if they
                    // matched old shortcut IDs.
                    shortcutManager.enableShortcuts(theFirst.map { it.id })
                    // If dynamic shortcuts survive, it removes IDs formed from the first word of
                    // their long labels plus the card pans, then updates shortcuts matching the
                    // new IDs.
                    if (shortcutManager.dynamicShortcuts.isNotEmpty()) {
                        shortcutManager.removeDynamicShortcuts( ((shortcutManager.dynamicShortcuts
                            .mapNotNull { it.longLabel?.split(" ")?.firstOrNull() } ) + (detailCards.map { it.pan })).toList())
                        shortcutManager.updateShortcuts(theFirst)
                    } else {
                        shortcutManager.dynamicShortcuts = theFirst
                    }
                }
            }
        }  catch(t: Throwable) {
            Log.e( ObjectNames.describeClass(this), "ACTION ${t.message}", t)
        }

        val updateSettings = AccountData(rpcAccount, processor)

        val session = application.session
        // Two RemoteUserTask jobs that differ only in their last argument, 0 and 1, are launched
        // in the session scope. This method does not wait for them.
        session.remoteUser = updateSettings
        session.scope.launch(block = RemoteUserTask(session, updateSettings, null, 0))
        session.scope.launch(block = RemoteUserTask(session, updateSettings, null, 1))
        val userId = updateSettings.userId
        // Trackers hear of the user ID only when it differs from the session's last one, so a
        // repeat login for the same user sends nothing.
        if (userId != null && userId != session.lastUserId) {
            session.lastUserId = userId
            EventTracker.forEachTarget(EventTracker.targets, UserIdCallback(userId, 7))
        }

        // Exceptions from the login hooks are swallowed, and the account is returned regardless.
        runCatching { LoginHooks.onLogin(application) }
        return updateSettings
    }

    fun loadAsync(call: (Any?) -> Unit, res: (Any?) -> Unit) {
        // Launches on a new IO scope tied to no lifecycle. The Job is not returned, so callers
        // cannot cancel it.
        CoroutineScope(Dispatchers.IO).launch(block = CoroutineTask(this@SessionManager, call, res, null))
    }

    suspend fun runOnIo(label: String, block: suspend (Any?) -> Any?): Result<Any?> {
        // Runs the labelled block through CoroutineTask on the IO dispatcher and returns its
        // outcome as a Result.
        return withContext(Dispatchers.IO, CoroutineTask(this@SessionManager, label, block, null, 4))
    }

    fun retryAuthorize(i: Int, e: IOException?): Single<Any?> {

        // Attempt numbers above 3 fail at once with SessionException carrying the last
        // IOException. Otherwise the retry uses the same network gating and threading as
        // executeRequest.
        if (i > 3) {
            return Single.error(SessionException("Не удалось авторизоваться", e))
        }

        val request: Single<Any?> = Single.create(RetryLambda(i, 0, this))
        return networkReadySubject.filter { it }.first(false)
            .flatMap { request }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun authenticateCredential(context: Context, pair: Pair<String?, String?>?): Single<Any?> {
        val session = AppComponent.fromContext(context)

        // Marks the session inactive before sending. A null pair, or null parts, pass nulls on to
        // FormLambda as credential and password.
        session.setActive(false)

        val credential = pair?.first

        val password = pair?.second

        return requestWithApi(ActionType.CREDENTIAL, FormLambda(3, password, credential, this, session))
    }

    fun saveDeviceToken(token: String, type: DeviceTypeEnum) {
        // Skips the call while a save is running or when the same token and type were already
        // saved.
        if (tokenSaveInProgress) return
        val last = lastToken
        if (last != null && last.first == token && last.second == type) return

        tokenSaveInProgress = true
        try {
            beginTask("TOKEN_SAVE")
            // Synchronous call on the caller's thread. lastToken changes only if it returns, so a
            // failed save is retried on the next call. Exceptions are swallowed, and the finally
            // block always ends the TOKEN_SAVE task.
            application.session.presenter.searchClient.deviceTokenSave(token, "2.50.2 (18837)", Build.MODEL, type)
            lastToken = token to type
        } catch (_: Exception) {
        } finally {
            tokenSaveInProgress = false
            finishTask("TOKEN_SAVE")
        }
    }

    fun requestWithApi(name: ActionType?, call: (Any?) -> Any?): Single<Any?> {
        // Runs the call against the presenter's search client through executeRequest.
        return executeRequest(name, ViewMode(6), application.session.presenter.searchClient, call)
    }

    fun requestWithUser(name: ActionType?, call: (Any?) -> Any?): Single<Any?> {
        // Builds a fresh CommonApi for each request.
        return executeRequest(name, ViewMode(7),
            buildRemoteUser(), call)
    }

}
