package startup

import android.app.Activity
import app.events.UiActionCoroutine
import app.push.PushService
import app.util2.AppComponent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The exit work run in the background after the settings' "Выход" (app.actions.ActionHandler 8,
 * [removeAccount] false) or a confirmed account deletion (androidx.room.w_2 24, true): the shown
 * push notifications go, the server logs the device out (or removes the account), then on Main
 * the session is closed, its stored cookies removed and the login screen opened. [kind] 1 is the only one callers pass.
 */
class StartupTask(
    private val activity: Activity,
    private val removeAccount: Boolean,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PushService.LogoutHelper.prepare(activity)
        AppComponent.sessionManager(activity).runOnIo("Удаление токена", UiActionCoroutine(removeAccount))
        withContext(Dispatchers.Main) {
            val cards = AppComponent.get(activity)
            cards.logout(true)
            // The stored cookies go too (as in CardManager.logoutAndRestart): with the remember-me
            // cookie kept, the next start would sign in by itself.
            cards.presenter.clearSession()
            cards.openLoginScreen()
        }
    }
}
