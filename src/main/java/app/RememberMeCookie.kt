package app

import android.content.Context
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpCookie

/**
 * The stored "remember-me" cookie that lets LoginActivity sign in again without the form, or
 * null when there is none (or it has expired). The cookies are loaded into the process-wide
 * CookieManager by MobileApplication.onCreate.
 */
fun rememberMeCookie(context: Context): HttpCookie? {
    val cookieManager = CookieHandler.getDefault() as? CookieManager ?: return null
    return cookieManager.cookieStore.cookies.firstOrNull { it.name == "remember-me" && !it.hasExpired() }
}
