/*
 * Provides three shared Compose slot renderers that forward state, styles and modifier to
 * SlotContent.
 */
package app.ui3

import androidx.compose.runtime.Composable
import app.util2.SlotContent
import androidx.compose.ui.Modifier
import slots.SlotState
import typography.MarkdownTextStyles

class ComposableSlot(private val kind: Int) {
    @Composable
    operator fun invoke(state: SlotState, components: MarkdownTextStyles, modifier: Modifier) {
        // The modifier is passed through unchanged, so callers control layout.
        SlotContent(state, components, modifier)
    }

    companion object {
        val FIRST: ComposableSlot = ComposableSlot(0)

        val SECOND: ComposableSlot = ComposableSlot(1)

        val THIRD: ComposableSlot = ComposableSlot(2)
    }
}
