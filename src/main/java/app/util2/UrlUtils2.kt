package app.util2

import io.ktor.http.Url
import java.io.Serializable
import s6.b_2
import s6.c_2

 /**
  * A missing key and a stored null both give defaultValue. Byte arrays are returned as copies, so
  * callers cannot change the stored array.
  */
 fun b_2.getOrDefault(key: c_2, defaultValue: Serializable): Any = when (val value = a[key]) {
    null -> defaultValue
    is ByteArray -> value.copyOf()
    else -> value
}

// ── URL validation ───────────────────────────────────────────────────────────

/**
 * Returns true if [uri] contains a ':' and parses as a URL other than http://localhost:80.
 */
fun isRemoteUrl(uri: String?) = uri != null &&
        uri.isNotEmpty() &&
        uri.any { it == ':' } &&
        runCatching { Url(uri) }.getOrNull()?.let { url ->
            !(url.host == "localhost" && url.protocol.name == "http" && url.port == 80)
        } ?: false
