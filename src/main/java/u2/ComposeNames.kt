@file:Suppress("unused", "FunctionName", "ClassName", "ObjectPropertyName")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package u2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf

// The R8 names of androidx.compose.runtime that the lowered code uses: each line points one at the real runtime.
typealias g1_2 = MutableIntState
typealias f1_2 = MutableFloatState

fun g1_2(value: Int): MutableIntState = mutableIntStateOf(value)
fun f1_2(value: Float): MutableFloatState = mutableFloatStateOf(value)

/** RecomposeScopeImpl.d, the restart block: setting it is ScopeUpdateScope.updateScope (write-only here). */
var ScopeUpdateScope.d: ((Composer, Int) -> Unit)?
    get() = null
    set(value) {
        if (value != null) updateScope(value)
    }

// MutableIntState / MutableFloatState getters under their R8 name.
