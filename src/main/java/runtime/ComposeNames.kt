@file:Suppress("unused")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package runtime

import androidx.compose.runtime.ScopeUpdateScope

// Readable names the lowered code gives to androidx.compose.runtime: each points at the real class or member.
typealias Composer = androidx.compose.runtime.Composer
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
typealias State<T> = androidx.compose.runtime.State<T>
typealias CompositionLocal<T> = androidx.compose.runtime.CompositionLocal<T>
typealias CompositionLocalMap = androidx.compose.runtime.CompositionLocalMap
typealias CompositionContext = androidx.compose.runtime.CompositionContext
typealias ScopeUpdate = ScopeUpdateScope

/** shouldExecute with its arguments in the order the lowered code passes them. */
fun Composer.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)

/** end(isNode): endNode for a node group, endReplaceGroup otherwise. */
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

fun Composer.currentLocals(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.changedInt(value: Int): Boolean = changed(value)
fun Composer.changedLong(value: Long): Boolean = changed(value)
val Composer.isSkipping: Boolean get() = skipping

/** The restart block of a recompose scope: setting it is updateScope. */
var ScopeUpdateScope.block: ((Composer, Int) -> Unit)?
    get() = null
    set(value) {
        if (value != null) updateScope(value)
    }
