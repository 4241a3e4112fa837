/*
 * Serializes access to a PersistentCookieJar with one coroutine Mutex, converting URL and header
 * strings to OkHttp types. Saves and loads share the lock. An unparseable URL makes a save do
 * nothing and a load return an empty list.
 */
package app.cookies

import app.network.PersistentCookieJar
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class CookieJarGuard(
    private val jar: PersistentCookieJar
) {
    private val mutex = Mutex()

    suspend fun saveCookies(urlString: String, setCookie: String) {
        mutex.withLock() {
            val httpUrl = urlString.toHttpUrlOrNull() ?: return@withLock
            // Cookie.parse yields null for an unparseable header, and listOfNotNull then hands the
            // jar an empty list.
            val cookies = listOfNotNull(Cookie.parse(httpUrl, setCookie))
            jar.saveFromResponse(httpUrl, cookies)
        }
    }

    suspend fun loadCookies(urlString: String): List<String> {
        return mutex.withLock() {
            val httpUrl = urlString.toHttpUrlOrNull() ?: return@withLock emptyList()

            val cookies = jar.loadForRequest(httpUrl)
            cookies.map { it.toString() }
        }
    }
}
