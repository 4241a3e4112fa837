@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.foundation.layout

/** BoxScopeInstance (R8: b_2.a), the scope Box hands its content. */
object b_2 {
    @JvmField
    val a: BoxScope = BoxScopeInstance
}
