@file:Suppress("unused")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package runtime

import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Composer

// Readable names the lowered code gives to androidx.compose.runtime: each points at the real class or member.

/** The restart block of a recompose scope: setting it is updateScope. */
var ScopeUpdateScope.block: ((Composer, Int) -> Unit)?
    get() = null
    set(value) {
        if (value != null) updateScope(value)
    }
