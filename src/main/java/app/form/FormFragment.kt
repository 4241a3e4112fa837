/*
 * Abstract fragment that opens a remote form or app session described by a pending event and shows
 * its screen. onCreate takes the event from the saved bundle or, on a fresh start, from the sticky
 * EventBus. onCreateView turns the event into a ConnectionSource by type: CATEGORY goes through
 * GxRemoteForm and FormStateManager, and APPLICATION goes through GxRemoteApp and
 * Launcher.createSession. The view then follows the connection's formsFlow, installs a back-press
 * callback on it, and returns either a ScreenLambda-based view or a placeholder.
 * onSaveInstanceState writes the event back as JSON, so a recreated fragment starts from the same
 * event.
 */
package app.form

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.f1_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.r0_2
import androidx.room.w_2
import abonent.payment.fromJson
import abonent.payment.toJson
import app.actions.SwitchRunnable
import app.callbacks.FormCallbacks
import app.cards.ServiceFactory
import app.cart.ScreenLambda
import app.checkout.form.ThemeDefaults
import app.detailcard.NavBackCallback
import app.dialog2.UiHelper
import app.payform.PayFormStateApp
import app.payment2.PaymentWidgetForm
import app.runtime.ConnectionSource
import app.runtime.FormStateManager
import app.runtime.AppRequest
import app.runtime.GxRemoteApp
import app.runtime.GxRemoteForm
import state.ScreenMode
import app.util2.AppComponentAccess
import app.util2.describeClass
import app.util2.randomId
import app.compose.lambda.s_2
import org.greenrobot.eventbus.EventBus
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.dsl.GxApiDsl
import ru.sellenex.app.api.IGxApiApp
import ru.sellenex.app.api.IGxFormStateApp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn

abstract class FormFragment : FormFragment2() {
    /**
     * Always true, so isBackEnabled always returns true.
     */
    val scaffold = true
    /**
     * Printed in the lifecycle log lines to tell fragment instances apart.
     */
    val instanceId = randomId()
    /**
     * Starts as true, and loadingStateFlow exposes it read-only.
     */
    val loadingState = MutableStateFlow(true)
    val loadingStateFlow = loadingState.asStateFlow()

    override val isBackEnabled: Boolean get() = scaffold

    override fun isToolbarHidden() = false

    /**
     * Decides what onCreateView builds; while it is null, onCreateView returns a placeholder and
     * schedules InflaterTask.
     */
    var pendingEvent: ApiDefault? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(describeClass(), "onCreateView $instanceId")
        super.onCreate(savedInstanceState)
        // A saved bundle takes priority over the bus, so a recreated fragment uses the event it
        // saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            // A missing "event" key or a null string leaves pendingEvent null.
            val restored = savedInstanceState.getString("event")?.fromJson(ApiDefault::class.java) as ApiDefault?
            pendingEvent = restored
        } else {
            // Takes the event that was left for this screen, removing it from the bus
            val bus = EventBus.getDefault()
            val pending = bus.removeStickyEvent(ApiDefault::class.java)
            pendingEvent = pending
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Log.d(describeClass(), "onCreateView $instanceId")
        val ctx = inflater.context
        val event = pendingEvent
        val cardManager = AppComponentAccess.cardManager(ctx)
        Log.d(describeClass(), "beforeOnCreate event: $event")
        // session pairs the event with its connection, or is null when there is no event.
        val session = event?.let {
            val appName = it.appname
            val connection: ConnectionSource = when (it.type) {
                FormType.CATEGORY -> {
                    val onSessionExpired = f1_2(10, this, ctx)
                    // The server base includes the region from the presenter's settings, and the
                    // form API root is "$baseUrl/$appName/api".
                    val baseUrl = app.network.ServerConfig.withServer("https://mobile.payments.example:6443/region-${cardManager.presenter.settings.region}")
                    val presenter = cardManager.presenter
                    val remoteForm = GxRemoteForm(
                        it.deepLink,
                        "$baseUrl/$appName/api",
                        cardManager.presenter.cookieStore,
                        ThemeDefaults.defaultTheme,
                        ServiceFactory(cardManager, 4),
                        RequestHeaders(presenter, 1),
                        w_2(onSessionExpired, 15) as (GxForm?) -> Unit,
                    )
                    // The CATEGORY connection wraps the remote form's state and the form itself in
                    // a FormStateManager together with the presenter's syncManager.
                    FormStateManager(
                        remoteForm.state,
                        remoteForm,
                        AppComponentAccess.cardManager(ctx).presenter.syncManager,
                        16,
                    )
                }
                FormType.APPLICATION -> {
                    val onSessionExpired = w_2(this, 14)
                    // Without a current PAN this is empty, which skips appending the payment state
                    // apps below.
                    val pan = cardManager.currentPan ?: ""
                    val baseUrl = app.network.ServerConfig.withServer("https://mobile.payments.example:6443/region-${cardManager.presenter.settings.region}")
                    val presenter = cardManager.presenter
                    var remoteApp: IGxApiApp = GxRemoteApp(
                        "$baseUrl/$appName/api",
                        cardManager.presenter.cookieStore,
                        cardManager.presenter.syncService.extensionEmitter,
                        ThemeDefaults.defaultTheme,
                        ServiceFactory(cardManager, 5),
                        RequestHeaders(presenter, 0),
                        w_2(onSessionExpired, 13) as (GxForm?) -> Unit,
                    )
                    if (pan.isNotEmpty()) {
                        val service = cardManager.presenter.syncService
                        // Wraps remoteApp with five extra state apps, all built on the presenter's
                        // syncService.
                        remoteApp = GxApiDsl.appendToApp(
                            remoteApp,
                            listOf<IGxFormStateApp>(
                                PayFormStateApp(service, FormCallbacks(10)),
                                PayFormStateApp(false, service, FormCallbacks(11)),
                                PaymentWidgetForm(service, FormCallbacks(12)),
                                service.mainStateApp,
                                service.extraStateApp,
                            ),
                        )
                    }
                    // The APPLICATION connection is whatever Launcher.createSession returns for
                    // the app, which may have been extended above.
                    Launcher.createSession(remoteApp, appName, ctx, FormEventLambda(this, it, null) as Function3<*, *, *, *>)
                }
            }
            it to connection
        }
        // No event means no session: the method returns a placeholder view at once and schedules
        // InflaterTask(inflater, 0) after UiHelper.longDelay.
        session ?: kotlin.run {
            UiHelper.runDelayed(UiHelper.longDelay, InflaterTask(inflater, 0))
            return inflater.context.retry(GlyphIcons.iconFontLarge)
        }
        // Throws ClassCastException if the inflater's context is not a FragmentActivity.
        val hostActivity = inflater.context as FragmentActivity
        // Collection stops when the view's lifecycleScope ends.
        session.second.formsFlow.onEach(r0_2(this, null, 6)).launchIn(viewLifecycleOwner.lifecycleScope)
        // The callback is registered with viewLifecycleOwner, so the dispatcher drops it when the
        // view is destroyed; it is also stored in loader.
        val loader = NavBackCallback(session.second)
        this.loader = loader
        hostActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, loader)
        loader.isEnabled = true
        return when (session.first.type) {
            FormType.APPLICATION -> {
                val screenContext = inflater.context
                // APPLICATION connections must be an AppRequest, and the same object is stored in
                // navigator once the view is built.
                val navigation = session.second as AppRequest
                // showHeader picks SCAFFOLD; otherwise the mode is PLAIN.
                val mode = if (session.first.showHeader) ScreenMode.SCAFFOLD else ScreenMode.PLAIN
                val content = ScreenLambda(2, navigation, this, mode, screenContext)
                val view = screenContext.retry(s_2(content, true, 1970909213))
                navigator = navigation
                view
            }
            FormType.CATEGORY -> {
                // CATEGORY sessions also show a placeholder; this path differs from the no-event
                // path only in the icon and in InflaterTask's second argument, 1 instead of 0.
                UiHelper.runDelayed(UiHelper.longDelay, InflaterTask(inflater, 1))
                inflater.context.retry(GlyphIcons.iconFontSmall)
            }
        }
    }

    override fun onDestroy() {
        Log.d(describeClass(), "onDestroy $instanceId")
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null event is saved as a null string, which onCreate reads back as no event.
        outState.putString("event", pendingEvent?.toJson())
    }

    override fun onStart() {
        super.onStart()
        // Runs SwitchRunnable on the RxJava io scheduler on every start, and does nothing when the
        // fragment has no activity.
        activity?.let { AppComponentAccess.cardManager(it) }?.let {
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(SwitchRunnable(it, 15))
        }
    }
}
