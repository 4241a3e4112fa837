@file:Suppress("unused")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package runtime

import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap

// Readable names the lowered code gives to androidx.compose.runtime: each points at the real class or member.

/** shouldExecute with its arguments in the order the lowered code passes them. */
fun Composer.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)

/** end(isNode): endNode for a node group, endReplaceGroup otherwise. */
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** The restart block of a recompose scope: setting it is updateScope. */
var ScopeUpdateScope.block: ((Composer, Int) -> Unit)?
    get() = null
    set(value) {
        if (value != null) updateScope(value)
    }
