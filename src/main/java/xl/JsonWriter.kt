@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.json.internal.JsonFriendModuleApi::class)

package xl

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A JSON writer: a char, a quoted string, a raw string, a long, and the release of its buffer. */
interface o_2 {
    fun d(c1: Char)
    fun g(text: String)
    fun k(text: String)
    fun writeLong(l1: Long)
    fun j(value: Int)
}

/** The JSON string escapes (kotlinx.serialization's own table). */
object j0_2 {
    @JvmField
    val a: Array<String?> = kotlinx.serialization.json.internal.ESCAPE_STRINGS
}
