@file:Suppress("unused", "ClassName", "FunctionName")

package o3

import androidx.compose.ui.graphics.Color

// The R8 names of androidx.compose.ui.graphics that the lowered Kotlin code uses.
typealias s_2 = Color

/** Color(value): a packed colour (Color.value as a Long) back to a Color. */
fun s_2(value: Long): Color = Color(value.toULong())

/** Color.value as the Long the lowered code stores. */
val Color.a: Long get() = value.toLong()

// Color.Companion's constants under their R8 names (only those the code uses; the order is the
// companion's declaration order, as far as the callers show it: b black … e white, j transparent,
// k unspecified).
val Color.Companion.b: Long get() = Black.value.toLong()
val Color.Companion.c: Long get() = DarkGray.value.toLong()
val Color.Companion.d: Long get() = LightGray.value.toLong()
val Color.Companion.e: Long get() = White.value.toLong()
val Color.Companion.j: Long get() = Transparent.value.toLong()
val Color.Companion.k: Long get() = Unspecified.value.toLong()

/** ColorKt's factories under their R8 names, returning the packed colour (Color.value) as a Long. */
object k0_2 {
    /** Color(argb) */
    @JvmStatic
    fun d(argb: Long): Long = Color(argb).value.toLong()

    /** Color(red, green, blue), opaque */
    @JvmStatic
    fun e(red: Int, green: Int, blue: Int): Long = Color(red, green, blue).value.toLong()
}
