@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambda

import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.ScopeUpdateScope

// The Compose runtime names ComposeUtils (a copy of ComposableLambda.kt's helpers) uses, pointed at
// the real runtime.

/** An empty key/value table: a size, the packed keys and the values. */
class CalculatorHolder(val size: Int, val keys: LongArray, val values: Array<Any?>)

/** RecomposeScopeImpl.valid: the scope is still part of the composition. */
fun ScopeUpdateScope.isValid(): Boolean = (this as RecomposeScopeImpl).valid

/** RecomposeScopeImpl.anchor: the scope's position in the slot table. */
val ScopeUpdateScope.anchor: Any? get() = (this as RecomposeScopeImpl).anchor
