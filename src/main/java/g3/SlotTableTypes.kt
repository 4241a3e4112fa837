@file:Suppress("ClassName")

package g3

// Declarations of compose-internal types that androidx.room.a_2 kind 13 (an
// uncalled library copy) names: only the members it uses, no behaviour (`external` for the static).

/** A slot entry: [a] is the group it leads with. */
class c_2(val b: Any?, val a: Any?)

object b_2 {
    @JvmStatic
    external fun a(writer: Any?, x: Any?, current: Int, y: Any?): List<c_2>
}
