@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package foundation

import androidx.compose.foundation.layout.Arrangement

// androidx.compose.foundation.layout under the names app.ui2.SwitchLambda uses.

object Arrangements {
    @JvmField
    val top: Arrangement.Vertical = Arrangement.Top
}

/** The ColumnScope a lowered Column hands its content (ColumnScopeInstance). */
object ColumnScope {
    @JvmField
    val INSTANCE: androidx.compose.foundation.layout.ColumnScope = androidx.compose.foundation.layout.ColumnScopeInstance
}
