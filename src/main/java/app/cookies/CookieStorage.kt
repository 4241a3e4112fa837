/*
 * Adapts Ktor cookies to the OkHttp-backed CookieJarGuard. addCookie writes each Ktor Cookie as a
 * Set-Cookie header string. get parses the strings returned by the guard back into Ktor Cookies.
 * The two conversions mirror each other: attributes written on save are matched by
 * case-insensitive keys on load, and any other attribute round-trips as an extension.
 * loadVaultCookies returns an empty list, and clear and close have empty bodies.
 */
package app.cookies

import io.ktor.http.Cookie
import io.ktor.http.Url
import io.ktor.http.fromCookieToGmtDate
import io.ktor.http.toHttpDate
import io.ktor.util.date.GMTDate
import app.debug.createLogger
import ru.sellenex.kmp.rpc.IPersistCookiesStorage

class CookieStorage(
    private val exchangeCookie: CookieJarGuard
) : IPersistCookiesStorage {

    init {
        createLogger(3, this)
    }

    override suspend fun addCookie(url: Url, cookie: Cookie) {
        val urlString = url.toString()

        // Name=value comes first and attributes follow, with blank domain and path left out. For
        // example, cookie sid=abc with secure and path "/" becomes "sid=abc; Secure; Path=/".
        // union yields a Set, so an extension string identical to an attribute appears once.
        val cookieHeader = listOfNotNull(
            "${cookie.name}=${cookie.value}",
            cookie.domain?.takeIf { it.isNotBlank() }?.let { "Domain=${cookie.domain}" },
            cookie.expires?.let { "Expires=${it.toHttpDate()}" },
            "Secure".takeIf { cookie.secure },
            "HttpOnly".takeIf { cookie.httpOnly },
            cookie.maxAge?.let { "Max-Age=$it" },
            cookie.path?.takeIf { it.isNotBlank() }?.let { "Path=${cookie.path}" }
        ).union(
            cookie.extensions.map { entry ->
                val value = entry.value
                // An extension without a value is written as its bare key.
                if (value != null) "${entry.key}=${entry.value}" else entry.key
            }
        ).joinToString("; ")

        exchangeCookie.saveCookies(urlString, cookieHeader)
    }

    override suspend fun get(requestUrl: Url): List<Cookie> {
        val urlString = requestUrl.toString()
        return exchangeCookie.loadCookies(urlString).map {

            val parts = it.split(";").map { part -> part.trim() }
            // The limit of 2 keeps any further '=' inside the value, so "a=b=c" gives name "a" and
            // value "b=c". A part without '=' gets an empty value below.
            val nameValue = parts[0].split("=", limit = 2)

            var domain: String? = null
            var expires: GMTDate? = null
            var secure = false
            var httpOnly = false
            var path: String? = null
            var maxAge: Int? = null
            val extensions = mutableMapOf<String, String?>()

            for (part in parts.drop(1)) {
                val kv = part.split("=", limit = 2)
                val key = kv[0].trim()
                val value = kv.getOrNull(1)?.trim()

                // Unparseable expires or max-age values become null. Secure and httponly are set
                // by their presence alone. Unknown keys keep their original case in extensions.
                when (key.lowercase()) {
                    "domain" -> domain = value
                    "expires" -> expires = value?.fromCookieToGmtDate()
                    "secure" -> secure = true
                    "httponly" -> httpOnly = true
                    "path" -> path = value
                    "max-age" -> maxAge = value?.toIntOrNull()
                    else -> extensions[key] = value
                }
            }

            Cookie(
                name = nameValue[0],
                value = if (nameValue.size > 1) nameValue[1] else "",
                domain = domain,
                expires = expires,
                secure = secure,
                httpOnly = httpOnly,
                path = path,
                maxAge = maxAge,
                extensions = extensions
            )
        }
    }

    override suspend fun loadVaultCookies(): List<Cookie> {
        return emptyList()
    }

    override suspend fun clear() {
    }

    override fun close() {
    }
}
