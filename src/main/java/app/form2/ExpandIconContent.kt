/*
 * Renders an optional header card above a block of content and animates that content in and out.
 * The header appears only when both `expanded` and `label` are non-null. The content's visibility
 * then follows `visibleState`, which is also handed to `ExpandHeader`.
 */
package app.form2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

@Composable
internal fun ExpandIconContent(
    expanded: Boolean?,
    label: String?,
    tooltip: String,
    colors: GisColors,
    visibleState: MutableState<Boolean?>,
    content: @Composable (String?, (Int) -> Unit) -> Unit,
    testTag: String?,
    onClick: (Int) -> Unit
) {
    Column(Modifier) {
        if (expanded != null && label != null) {
            // The icon name is recomputed only when `expanded` changes: `true` gives the down
            // arrow and `false` the up arrow.
            val icon = remember(expanded) { if (expanded) "KeyboardArrowDown" else "KeyboardArrowUp" }
            Card(modifier = Modifier, shape = RectangleShape) {
                ExpandHeader(label, icon, tooltip, expanded, colors, visibleState)
            }
        }
        // The content is hidden only when a header is shown and the state is set
        val visible = visibleState.value != true || label == null || expanded == null
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn() + expandVertically(),
            exit = shrinkVertically() + fadeOut()
        ) {
            // `testTag` and `onClick` are forwarded unchanged, so the caller's lambda decides how
            // to use them.
            content(testTag, onClick)
        }
    }
}
