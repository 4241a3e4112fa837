@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.json.internal.JsonFriendModuleApi::class)

package json

// Named only by the uncalled library-copy roles of androidx.room.y_2 (nothing in the app builds
// them): declared minimally, only the members y_2 uses; abstract
// where possible, `external` for a static it calls, public library types where they exist.

/** A JSON text writer (kotlinx's InternalJsonWriter). */
interface JsonOutput {
    fun d(c: Char)
    fun g(text: String)
    fun k(text: String)
    fun writeLong(value: Long)
}

/** kotlinx-serialization-json's escape tables. */
object JsonEscapes {
    @JvmStatic
    val escapeMarkers: ByteArray get() = kotlinx.serialization.json.internal.ESCAPE_MARKERS

    @JvmStatic
    val escapeStrings: Array<String?> get() = kotlinx.serialization.json.internal.ESCAPE_STRINGS
}
