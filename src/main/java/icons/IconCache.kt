/*
 * Resolves icon names to glyph strings. getIcon applies a few name synonyms, then looks the name
 * up in a map that loadIcons decodes from a CBOR resource under a mutex. Unknown names fall back
 * to the "block" icon.
 */
package icons

import app.debug.createLogger
import fs.ResourceFiles
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.cbor.Cbor

/**
 * Кеш соответствия имен иконок кодам их символов
 */
object IconCache {
    /**
     * Stays empty until the first loadIcons call, and emptiness triggers the load.
     */
    private var icons: Map<String, String> = mapOf()
    private val mutex = Mutex()
    private val logger = createLogger(3, this)
    /**
     * Per-font name-to-glyph tables, mutable and not guarded by the mutex.
     */
    val fonts = mutableMapOf<String, Map<String, String>>()

    init {
        fonts["icomoon"] =
            mapOf(Pair("autopayment", "\ue900"))
    }

    suspend fun getIcon(source: String): String {
        val map = loadIcons()
        // Синонимы имен иконок
        val src = when (source.lowercase()) {
            "payment" -> "credit_card"
            "clear" -> "close"
            "email" -> "mail"
            "phone" -> "call"
            else -> source
        }
        // For example, "Payment" is lowercased and becomes "credit_card", while unmatched names
        // keep their original case.
        val code = map[src]
        if (code == null) logger.logDebug("Icon \"$source\" not found used \"block\" instead")
        // The second loadIcons call returns the cached map; the exception is thrown only if
        // "block" is missing too.
        return code ?: loadIcons()["block"] ?: throw Exception("Icon $source not found")
    }

    suspend fun loadIcons(): Map<String, String> {
        mutex.withLock {
            // If the decoded map is empty, the resource is read again on every call.
            if (icons.isEmpty()) {
                val text = ResourceFiles.read("composeResources/ru.sellenex.shared.resources/files/icons_map.bin")

                icons = Cbor.decodeFromByteArray(
                    MapSerializer(String.serializer(), String.serializer()),
                    text
                )
            }
            return icons
        }
    }
}
