@file:Suppress("ClassName")

package v2

// Declarations of compose-internal types that androidx.room.a_2 kinds 12 and 13
// (uncalled library copies) name: only the members they use, no behaviour.

/** The change list a_2 kind 12 installs. */
abstract class a_2

/** The source of slot entries a_2 kind 13 reads. */
abstract class j0_2 {
    abstract fun m(leading: Any?): List<g3.c_2>
}
