/*
 * Hosts an IGxApiApp inside a fragment. onCreateView gets the app from the subclass's createGxApp,
 * opens a session through Launcher.createSession, stores it as navigator, wires navigation and
 * returns the composed content. Host mode blocks back navigation by the fragment and adds
 * collectors when the activity is a HostFragmentActivity. An IllegalStateException during setup
 * sends the user to the login screen instead.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.cards.CardManager
import app.compose.lambda.ComposableLambda as ContentLambda
import app.detailcard.NavBackCallback
import app.events.UiActionCoroutine
import app.flow.ShareUriLambda
import app.flow.coroutines.SwitchingSuspendLambda
import app.flow2.TerminalCollector
import app.form.FormFragment2
import app.form.Launcher
import app.elvavio.ServiceMenuLambda
import app.runtime.AppRequest
import app.ui.components.SwitchLambda
import app.ui6.ActionLambda
import app.util2.AppComponent
import app.form.retry
import kotlinx.serialization.json.Json
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.app.api.IGxApiApp

abstract class BaseAppFragment : FormFragment2() {

    init {
        Json { ServiceMenuLambda(16)(this) }
    }

    // Subclasses provide app-specific identity and construction
    abstract fun getAppName(): String
    abstract val isHostMode: Boolean
    abstract fun createGxApp(session: CardManager, onReady: ActionLambda): IGxApiApp

    /**
     * In host mode the fragment reports that it cannot navigate back.
     */
    final override fun canNavigateBack(): Boolean = !isHostMode

    /**
     * Back presses go through the NavBackCallback registered in setupNavigation.
     */
    final override fun hasBackPressHandler(): Boolean = false

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            val controller = AppComponent.from(inflater.context)
            val eventHandler = ActionLambda(8, this, inflater.context)
            val terminalSink = TerminalCollector(3, 3, null)
            val appName = getAppName()
            val navigation = Launcher.createSession(
                createGxApp(controller, eventHandler),
                appName,
                inflater.context,
                terminalSink,
            )
            this.navigator = navigation
            setupNavigation(inflater.context, navigation)
            return inflater.context.retry(
                ContentLambda(SwitchLambda(navigation, this, inflater.context), true, 852531392)
            )
        } catch (x: IllegalStateException) {
            // No usable session: hand control back to the login flow
            AppComponent.from(inflater.context).openLoginScreen()
            // Returning null leaves the fragment without a view.
            return null
        }
    }

    /**
     * Requires a FragmentActivity context, or the cast throws ClassCastException. Every flow is
     * launched in the view lifecycle scope, so collection ends when the view is destroyed.
     */
    fun setupNavigation(context: Context, navigation: AppRequest) {
        val activity = context as FragmentActivity
        activity.setTitle(title)
        // Navigation events are collected in the view's lifecycleScope, not the fragment's.
        navigation.navigationFlow
            .onEach(SwitchingSuspendLambda(this, null, 26))
            .launchIn(this.viewLifecycleOwner.lifecycleScope)
        // The previous back callback is disabled, its scope is cancelled with any error swallowed,
        // and it is dropped before the new one replaces it.
        this.loader?.isEnabled = false
        runCatching { loader?.scope?.cancel() }
        loader = null
        val callback = NavBackCallback(navigation)
        // Both conditions must hold; otherwise the destination and forms flows are not collected.
        if (isHostMode && context is HostFragmentActivity) {
            navigation.regularDestination().current
                .filterNotNull()
                .onEach(ShareUriLambda(context, null) as suspend (Any) -> Unit)
                .launchIn(viewLifecycleOwner.lifecycleScope)
            callback.localNavigation.formsFlow
                .onEach(UiActionCoroutine(context, null))
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
        loader = callback
        // Because it is registered against the view lifecycle owner, the callback is removed when
        // the view is destroyed.
        activity.onBackPressedDispatcher.addCallback(this.viewLifecycleOwner, callback)
        callback.isEnabled = true
    }
}
