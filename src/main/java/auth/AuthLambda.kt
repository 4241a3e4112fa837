package auth

import android.content.Context
import app.cert.startOpenAuth
import app.cookies.CookieStorage
import app.pages.PageLoader
import app.pages.Stop
import kotlin.coroutines.Continuation
import net.openid.appauth.TokenResponse
import ru.sellenex.api.form.GxOpenAuth

/**
 * The government sign-in run from androidx.lifecycle.r_2 case 14 (kind 12): OpenAuthActivity is
 * started with the sign-in settings; the access token it gets buys the server's session cookie at
 * tokenToService, and that outcome (or the sign-in's failure) goes to [onComplete].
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
        val loader = PageLoader(cookieStorage, openAuth.tokenToService.orEmpty())
        val result = startOpenAuth(activity, loader, openAuth)
        val token = ((result as? Stop)?.data as? TokenResponse)?.accessToken
        onComplete(if (token != null) loader.fetchPage(token, loader.baseUrl) else result)
        return Unit
    }
}
