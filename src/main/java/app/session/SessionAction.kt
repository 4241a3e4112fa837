/*
 * Performs one of four session actions picked by kind, casting arg to the type that branch needs;
 * force shapes each branch. Kind 0 resets a ChequeService, 1 logs out from an Activity, 2 updates
 * a form field's reveal and display flows, and any other kind sends a profile session's selected
 * text.
 */
package app.session

import android.app.Activity
import app.events.UiActionCoroutine
import app.material.ConnectionState2
import app.messaging.CoroutineTask
import app.push.PushService
import app.ui.lambda2.ProfileSession
import app.util2.AppComponent
import app.util2.EditorUtils
import app.util2.RequestFactory
import com.telrotec.mobile.ui.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lb.IntRange2
import r4.AccountUtils
import w4.FlowEvent
import w4.SessionResetEvent
import app.form2.FormFieldViewModel

class SessionAction(private val kind: Int, private val force: Boolean, private val arg: Any) {

    suspend fun run() {
        when (kind) {
            // A mismatched arg type throws ClassCastException at the cast.
            0 -> (arg as ChequeService).reset(force)
            1 -> {
                // Logout: drop the token, clear local state, leave the screen unless already on login
                val a = arg as Activity
                PushService.LogoutHelper.prepare(a)
                AppComponent.sessionManager(a).runOnIo("Удаление токена", UiActionCoroutine(force))
                // Each step is caught separately, so a failing clear still lets the deleted flag
                // be set.
                runCatching { AppComponent.appComponent(a).tokenStore().clear() }
                runCatching { AppComponent.appComponent(a).setTokenDeleted(true) }
                if (a !is LoginActivity) {
                    // Runs on the main dispatcher, after the token steps above.
                    withContext(Dispatchers.Main) { CoroutineTask(a, 1).run() }
                }
            }
            2 -> {
                val s = arg as FormFieldViewModel
                s.revealFlow.emit(force)
                // Display gets Visible when forced, otherwise a new SessionResetEvent.
                if (force) s.displayFlow.emit(FlowEvent.Visible) else s.displayFlow.emit(SessionResetEvent())
            }
            else -> {
                val s = arg as ProfileSession
                // An empty current value ends here, so neither the request nor the collapse
                // happens.
                if (AccountUtils.isEmpty(s.currentData().value)) return
                // With auth null the send is skipped, but the forced collapse below still runs.
                s.auth?.send(RequestFactory.create(EditorUtils.getSelectedText(s.currentData())))
                if (force) {
                    // Collapse the selection to a single position and reset the connection state
                    val v = AccountUtils.colorIndex(s.currentData().value)
                    s.callback(ProfileSession.colorSpec(s.currentData().key, IntRange2.of(v, v)))
                    s.setConnectionState(ConnectionState2.None)
                }
            }
        }
    }
}
