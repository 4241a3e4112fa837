@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambdas2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance

// androidx.compose.foundation.layout under the names the lowered Columns of app.ui.ComposeContentLambda and
// app.layout.ComposeContentLambda use: each points at the real member.

/** The ColumnScope a lowered Column hands its content (ColumnScopeInstance). */
@JvmField
val CardScope: ColumnScope = ColumnScopeInstance
