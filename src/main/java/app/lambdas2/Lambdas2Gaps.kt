@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambdas2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

// androidx.compose.foundation.layout under the names the lowered Columns of app.ui.ComposeContentLambda and
// app.layout.ComposeContentLambda use: each points at the real member.

/** The ColumnScope a lowered Column hands its content (ColumnScopeInstance). */
@JvmField
val CardScope: ColumnScope = ColumnScopeInstance

/** Column's measure policy, as the lowered Column asks for it. */
object LayoutHelper {
    @JvmStatic
    fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        foundation.Columns.columnPolicy(arrangement, alignment, composer, changed)
}
