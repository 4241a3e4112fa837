/*
 * Composes the slots inside a Column where every child is centered horizontally. The value of
 * alignment is checked against five RowPlacement values to decide which blocks are emitted. When
 * alignment is null or matches none of them, only primary is composed.
 */
@file:JvmName("RowLayouts")

package app.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import locals.LocalRowPlacement
import placement.RowPlacement

/**
 * Lays out [primary] on top, followed by [weightedContent], with [secondary]
 * placed above, beside or below it depending on [alignment].
 */
@Composable
fun composeWeightedRow(
    modifier: Modifier,
    primary: @Composable () -> Unit = {},
    secondary: @Composable () -> Unit = {},
    alignment: RowPlacement? = LocalRowPlacement.current,
    weightedContent: @Composable () -> Unit,
) {
    Column(modifier) {
        Box(Modifier.align(Alignment.CenterHorizontally)) {
            primary()
        }
        // Column stacks children in composition order, so emitting secondary here puts it above
        // weightedContent.
        if (alignment == RowPlacement.TOP) {
            Box(Modifier.align(Alignment.CenterHorizontally)) {
                secondary()
            }
        }
        if (alignment == RowPlacement.TOP ||
            alignment == RowPlacement.BOTTOM || alignment == RowPlacement.NONE
        ) {
            // fill = false lets this box shrink to leave room for the other children without being
            // forced to take all remaining height.
            Box(Modifier.align(Alignment.CenterHorizontally).weight(1f, fill = false)) {
                weightedContent()
            }
        }
        if (alignment == RowPlacement.LEFT || alignment == RowPlacement.RIGHT) {
            // In this branch the Row carries no weight, so the Column gives it no share of
            // leftover height.
            Row(Modifier.align(Alignment.CenterHorizontally)) {
                if (alignment == RowPlacement.LEFT) {
                    secondary()
                }
                // Takes the Row width left after secondary is measured.
                Box(Modifier.weight(1f)) {
                    weightedContent()
                }
                if (alignment == RowPlacement.RIGHT) {
                    secondary()
                }
            }
        }
        if (alignment == RowPlacement.BOTTOM) {
            Box(Modifier.align(Alignment.CenterHorizontally)) {
                secondary()
            }
        }
    }
}
