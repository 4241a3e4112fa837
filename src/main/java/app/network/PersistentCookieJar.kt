/*
 * Connects OkHttp's cookie jar to the process-wide java.net CookieManager and mirrors long-lived
 * cookies into encrypted preferences. loadForRequest converts the stored HttpCookies for a URL
 * into OkHttp cookies, and saveFromResponse does the reverse. When an application context is
 * present, saveFromResponse then serializes every unexpired cookie with a positive max-age and
 * rewrites the encrypted copy only if it differs from the stored one. Both directions fetch
 * CookieHandler.getDefault() on each call, and it must be a CookieManager because the cast throws
 * otherwise.
 */
package app.network

import android.content.Context
import app.FunctionDispatcher
import app.cert.encryptedPrefs
import app.formui.getCookiesForUri
import com.telrotec.mobile.MobileApplication
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import sdk.repository.actions.RepositoryActionFunction
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpCookie
import java.util.Date
import java.util.concurrent.locks.ReentrantLock

class PersistentCookieJar(context: MobileApplication?, handler: CookieHandler) : CookieJar {
    /**
     * When null, saveFromResponse still fills the in-memory store but skips persistence.
     */
    val context: Context? = context

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val manager = CookieHandler.getDefault() as CookieManager
        val result = ArrayList<Cookie>()
        val cookieStore = manager.getCookieStore()
        val now = Date()
        val time = now.getTime()
        val cookies = cookieStore.getCookiesForUri(url.toUri())
        for (c in cookies) {
            val name = c.getName()
            val value = c.getValue()
            val domain = c.getDomain()
            val expired: Long
            if (c.getMaxAge() > 0) {
                val maxAge: Long = c.getMaxAge()
                // Max-age is in seconds and the expiry in epoch milliseconds, so a max-age of 3600
                // gives now plus 3,600,000.
                expired = time + maxAge * 1000
            } else {
                // OkHttp's far-future expiry used for session cookies
                expired = 253402300799999L
            }
            // A cookie without a path is sent with path "/".
            val path = c.getPath() ?: "/"
            val builtCookie = Cookie.Builder().name(name).value(value).domain(domain).expiresAt(expired).path(path).build()
            result.add(builtCookie)
        }
        return result
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val manager = CookieHandler.getDefault() as CookieManager
        val cookieStore = manager.getCookieStore()
        for (cookie in cookies) {
            val now = Date()
            val time = now.getTime()
            val name = cookie.name
            val value = cookie.value
            val httpCookie = HttpCookie(name, value)
            httpCookie.setDomain(cookie.domain)
            httpCookie.setPath(cookie.path)
            httpCookie.setVersion(0)

            val expiration: Long
            // OkHttp's far-future expiry used for session cookies
            val maxDate = 253402300799999L
            // The session-cookie marker maps to 0, which is never after now, so maxAge stays -1
            // and the HttpCookie is stored as a session cookie.
            if (cookie.expiresAt != maxDate) expiration = cookie.expiresAt
            else expiration = 0L
            var maxAge: Long = -1
            if (expiration > time) {
                // Integer division truncates, so an expiry 90,500 ms away gives a max-age of 90
                // seconds.
                maxAge = (expiration - time) / 1000
            }
            httpCookie.setMaxAge(maxAge)

            val uri = url.toUri()
            cookieStore.add(uri, httpCookie)
        }
        
        val currentContext = context
        if (currentContext == null) return
        
        // Only persistent cookies that are still valid are stored
        val freshManager = CookieHandler.getDefault() as CookieManager
        val allCookies = freshManager.getCookieStore().getCookies()
        val activeCookies = ArrayList<HttpCookie>()
        for (c in allCookies) {
            if (c.getMaxAge() > 0) {
                if (!c.hasExpired()) {
                    activeCookies.add(c)
                }
            }
        }
        
        // With nothing to persist, the previously stored encrypted value is left as it is.
        if (activeCookies.isEmpty()) return
        
        @Suppress("UNCHECKED_CAST")
        val serializedCookies = activeCookies.joinToString(
            "|",
            transform = FunctionDispatcher(13) as (HttpCookie) -> CharSequence
        )
  
        val encryptedPrefs = currentContext.encryptedPrefs()
        if (encryptedPrefs == null) return
        
        // The stored key is kept on Crypto and used just below to decrypt the previous snapshot.
        Crypto.lastPa = encryptedPrefs.getString("last_pa", "")
        val encryptedCks = encryptedPrefs.getString("cks", "")
        var existingCks = ""
        
        if (!encryptedCks.isNullOrEmpty()) {
            try {
                // A decryption failure leaves existingCks empty, so any non-empty new snapshot
                // differs from it and gets written.
                existingCks = Crypto.decryption(Crypto.lastPa, encryptedCks)
            } catch (e: Exception) {
            }
        }
        
        // Writing only on a change avoids a preferences edit for every response that carries
        // cookies.
        if (existingCks != serializedCookies) {
            val action = RepositoryActionFunction(serializedCookies, 17)
            val editor = encryptedPrefs.edit()
            action.invoke(editor)
            editor.apply()
        }
    }

    companion object {
        val cookieLock = ReentrantLock()
        var cookiesChanged: Boolean = false
    }
}
