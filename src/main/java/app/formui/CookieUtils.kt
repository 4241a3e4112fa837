/*
 * Restores persisted cookies into the store of the process-wide default CookieManager and looks
 * cookies up by URI. loadCookiesFromPrefs reads a pipe-separated list from encrypted preferences,
 * or decrypts one from a legacy preferences file, parses each entry with parseCookie and adds it
 * to the store; if none survive, it moves a remember-me value in through saveRememberMeCookie. A
 * shared lock and the cookiesChanged flag stop repeated loads. The default handler must be a
 * CookieManager, or the casts throw.
 */
package app.formui

import android.content.Context
import app.cert.encryptedPrefs
import app.network.ApiClientManager
import app.network.Crypto
import app.network.PersistentCookieJar
import app.util2.AppComponent
import com.telrotec.mobile.MobileApplication
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI
import kotlin.concurrent.withLock

/**
 * Host must equal the cookie domain exactly; a cookie path /api matches /api and /api/x but not
 * /apix, because the prefix test appends a slash. Expired cookies and a null cookie list give no
 * result.
 */
fun CookieStore.getCookiesForUri(uri: URI): List<HttpCookie> {
    val host = uri.host
    val path = uri.path
    return cookies?.filter { cookie ->
        if (cookie.domain == host) {
            var cookiePath = cookie.path
            if (!cookiePath.endsWith("/")) {
                cookiePath += "/"
            }
            (path == cookie.path || path.startsWith(cookiePath)) && !cookie.hasExpired()
        } else {
            false
        }
    } ?: emptyList()
}

fun loadCookiesFromPrefs(context: MobileApplication) {
    // Skips when cookies were already loaded or another caller holds the lock, rather than waiting
    // for it.
    if (PersistentCookieJar.cookiesChanged || PersistentCookieJar.cookieLock.isLocked) return
    PersistentCookieJar.cookieLock.withLock {
        val cookieManager = CookieHandler.getDefault() as CookieManager
        val store = cookieManager.cookieStore
        val encryptedPrefs = context.encryptedPrefs()
        if (encryptedPrefs != null) {
            var encryptedString = encryptedPrefs.getString("cks", "")
            // An empty value falls back to the legacy file, where a failed decryption gives an
            // empty string instead of an error.
            if (encryptedString.isNullOrEmpty()) {
                val tempEncryptedPrefs = context.applicationContext.getSharedPreferences("com.telrotec.mobile", Context.MODE_PRIVATE)
                Crypto.lastPa = tempEncryptedPrefs.getString("last_pa", "")
                val savedCookies = tempEncryptedPrefs.getString("cks", "")
                encryptedString = if (!savedCookies.isNullOrEmpty()) {
                    try {
                        Crypto.decryption(Crypto.lastPa, savedCookies)
                    } catch (e: Exception) {
                        ""
                    }
                } else {
                    ""
                }
            }
            // Malformed or failing entries are dropped; an empty string splits into one empty
            // entry, which parses to null and leaves the list empty.
            val parsedCookies = encryptedString.split("|").mapNotNull { ParseCookie ->
                try {
                    parseCookie(ParseCookie)
                } catch (e: Throwable) {
                    null
                }
            }
            for (cookie in parsedCookies.toMutableList())
            {
                // With a port list the cookie is added once per comma-separated port, otherwise
                // once under domain and path alone.
                cookie.portlist?.let { portlist ->
                    val ports = portlist.split(",")
                    for (port in ports) {
                        store.add(URI("https://${cookie.domain}:$port${cookie.path}"), cookie)
                    }
                } ?: store.add(URI("https://${cookie.domain}${cookie.path}"), cookie)
            }
            // No stored cookies: restore the remember-me cookie from the legacy preferences once.
            if (parsedCookies.isEmpty()) {
                // runCatching swallows any failure here, including from saveRememberMeCookie, so
                // the flag below is still set.
                runCatching {
                    val tempEncryptedPrefs =
                        context.applicationContext.getSharedPreferences(
                            "com.telrotec.mobile",
                            Context.MODE_PRIVATE
                        )
                    Crypto.lastPa = tempEncryptedPrefs.getString("last_pa", "")
                    val remeberMe = tempEncryptedPrefs.getString("last_pan", "")
                    val decrepRememberMe = if (!remeberMe.isNullOrEmpty()) {
                        try {
                            Crypto.decryption(Crypto.lastPa, remeberMe)
                        } catch (e: Exception) {
                            ""
                        }
                    } else ""
                    // The remember-me value is the second pipe-separated field; with fewer fields
                    // nothing is saved.
                    decrepRememberMe.split("|").getOrNull(1)?.let {
                        saveRememberMeCookie(context, it)
                    }
                    val editor = tempEncryptedPrefs.edit()
                    editor.remove("last_pan")
                    editor.apply()
                }
            }
            // Set only when encrypted preferences exist, so without them a later call tries again.
            PersistentCookieJar.cookiesChanged = true
        }
    }
}

fun saveRememberMeCookie(context: Context, rememberMe: String) {
    val appComponent = AppComponent.from(context)
    val config = appComponent.settings()
    val cookieManager = CookieHandler.getDefault() as CookieManager
    val store = cookieManager.cookieStore
    val rememberMecookie =
        HttpCookie("remember-me", rememberMe).apply {
            secure = true
            domain = "app.gateway.example"
            path = ApiClientManager.AUTH_PATH
            comment = "set once"
            version = 0
        }
    // Stored under the configured server URL while keeping its own domain and path; it is marked
    // secure-only.
    store.add(URI(config.serverUrl), rememberMecookie)
}

fun parseCookie(ParseCookie: String): HttpCookie? {
    // Expects domain:name:value:maxAge:path; a value containing a colon gives more than five parts
    // and returns null, and a non-numeric maxAge throws, which the caller catches. For example
    // host:remember_me_token:v:60:/ggate/x yields a remember-me cookie on AUTH_PATH, since the
    // path test uses the original name.
    val parts = ParseCookie.split(":")
    if (parts.size == 5) {
        val (domain, name, value, maxAge, path) = parts
        return HttpCookie(if (name == "remember_me_token") "remember-me" else name, value).apply {
            this.domain = domain
            this.maxAge = maxAge.toLong()
            this.version = 0
            if (path.startsWith("/ggate") && name == "remember_me_token")
                this.path = ApiClientManager.AUTH_PATH
            else
                this.path = path
        }
    }
    return null
}
