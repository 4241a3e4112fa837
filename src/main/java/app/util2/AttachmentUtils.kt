/*
 * Opens a server-side attachment by building its download URL and passing it to fetchWithProgress,
 * and turns lists and maps into read-only copies. The URL builder reads the process-wide cookie
 * store, so a CookieManager must be installed as the default CookieHandler before it runs.
 */
package app.util2

import android.app.Activity
import app.dialog2.fetchWithProgress
import app.network.ServerConfig
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpCookie
import java.util.Collections
import java.util.Locale
import ru.sellenex.kmp.rpc.urequest.RAttachment

fun RAttachment.openAttachment(context: Activity) {
    val config: ServerConfig = AppComponent.get(context).settings()
    val uuid = this.uuid
    // The cast throws if no default handler is installed or if it is not a CookieManager.
    val handler = CookieHandler.getDefault() as CookieManager
    val cookies = handler.cookieStore.cookies.iterator()
    var wire: String? = null
    var it: HttpCookie? = null
    // Scans cookies in store order and stops at the first whose name equals FORWIRE ignoring case,
    // so with duplicates the first one wins. A null name stays an empty string and never matches.
    // When the cookies run out, it is null. A cookie forWire=abc yields download + uuid +
    // &wire=abc.
    while (true) {
        var upperName: String? = ""
        if (!cookies.hasNext()) {
            it = null
            break
        }
        it = cookies.next()
        val name: String? = it.name
        if (name != null) {
            upperName = name.uppercase(Locale.ROOT)
        }
        if (upperName == "FORWIRE".uppercase(Locale.ROOT)) {
            break
        }
    }
    if (it != null) {
        wire = it.value
    }
    // Without that cookie, or with an empty value, the URL is the download address + uuid. Otherwise
    // "&wire=" and the cookie value are appended.
    (
        if (wire == null || wire.length == 0) config.api.download + uuid
        else config.api.download + uuid + "&wire=" + wire
    ).fetchWithProgress(context)
}

/**
 * Lists of two or more elements are copied before wrapping, so later changes to the input do not
 * show through.
 */
fun <T> toReadOnlyList(list: List<T>): List<T> {
    return when (list.size) {
        0 -> emptyList()
        1 -> Collections.singletonList(list.first())
        else -> Collections.unmodifiableList(ArrayList(list))
    }
}

/**
 * Uses the same size cases as toReadOnlyList, and the LinkedHashMap copy keeps the input's
 * iteration order.
 */
fun <K, V> toReadOnlyMap(map: Map<K, V>): Map<K, V> {
    return when (map.size) {
        0 -> emptyMap()
        1 -> {
            val entry = map.entries.first()
            Collections.singletonMap(entry.key, entry.value)
        }
        else -> Collections.unmodifiableMap(LinkedHashMap(map))
    }
}
