package auth

import android.content.Context
import app.cert.startOpenAuth
import app.cookies.CookieStorage
import app.pages.PageLoader
import app.util2.AppComponentAccess
import kotlin.coroutines.Continuation
import ru.sellenex.api.form.GxOpenAuth

/**
 * The government sign-in run from androidx.lifecycle.r_2 case 14 (kind 12): OpenAuthActivity is
 * started with the sign-in settings, and its outcome goes to [onComplete] (as LoginActivity's
 * doAbonentEntry does it).
 */
class AuthLambda(
    private val cookieStorage: CookieStorage,
    private val openAuth: GxOpenAuth,
    private val activity: Context,
    private val onComplete: (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(p1: Any?): Any? {
        val serverUrl = AppComponentAccess.cardManager(activity).presenter.settings.serverUrl
        val result = startOpenAuth(activity, PageLoader(cookieStorage, serverUrl), openAuth)
        onComplete(result)
        return Unit
    }
}
