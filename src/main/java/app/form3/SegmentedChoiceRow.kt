/*
 * Draws the segments of a single-choice segmented button row as a composable content lambda for
 * the row scope, one segment per option. For each option it derives the selected flag from text, a
 * shape that rounds only the row's outer corners, a border color chosen by state4, and a
 * remembered FormActionHandler click handler. It then passes these to q2.e8_2.a with a
 * MessageTextLambda label.
 */
package app.form3

import u2.*
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.form2.FormFieldViewModel
import app.ui.components.MessageTextLambda

class SegmentedChoiceRow(
    private val options: List<String>,
    private val inFocus: MutableState<Boolean>,
    private val enabled: Boolean,
    private val changed: Boolean,
    private val description: FormFieldViewModel?,
    private val text: MutableState<String?>,
    private val state4: MutableState<Boolean>,
) :
    Function3<SingleChoiceSegmentedButtonRowScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: SingleChoiceSegmentedButtonRowScope,
        composer: Composer,
        flags: Int
    ) {
        // When the caller left the scope's change bits under mask 6 unset, they are filled in
        // here: 4 if the scope changed, 2 if it did not.
        val dirty = if ((flags and 6) == 0) flags or (if (composer.changed(scope)) 4 else 2) else flags
        // The loop runs unless the bits under 0x13 equal 18 and shouldExecute allows skipping; a
        // skipped group keeps the segments from the previous run.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            options.forEachIndexed { index, option ->
                val selected = option == text.value
                val baseShape = q2.h8_2.a(5, composer) as CornerBasedShape
                // Only the outer corners of the first and last segment stay rounded
                val shape = if (options.size == 1) {
                    baseShape
                } else {
                    // Example with three options: index 0 keeps its start corners rounded, index 1
                    // becomes a plain rectangle, and index 2 keeps its end corners rounded.
                    when (index) {
                        0 -> baseShape
                            .copy(topEnd = CornerSize(0.dp), bottomEnd = CornerSize(0.dp))

                        options.lastIndex -> baseShape
                            .copy(topStart = CornerSize(0.dp), bottomStart = CornerSize(0.dp))

                        else -> RectangleShape
                    }
                }
                val borderColor: Long
                // Each color branch has its own replace-group key, so toggling state4 swaps the
                // group instead of reusing it.
                if (state4.value) {
                    composer.startReplaceGroup(733131125)
                    borderColor = (composer.consume(q2.x0_2.a) as androidx.compose.material3.ColorScheme).w
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(733134233)
                    borderColor = (composer.consume(q2.x0_2.a) as androidx.compose.material3.ColorScheme).q
                    composer.endReplaceGroup()
                }
                val border = mb.x1_2.a(0.5f, borderColor)
                // The non-short-circuit or runs every check on each pass so each keeps its slot.
                // text and state4 are not checked because the handler does not receive them; text
                // enters only through selected.
                val invalid = composer.changed(inFocus) or composer.changed(enabled) or
                    composer.changed(selected) or composer.changed(changed) or
                    composer.changedInstance(description) or composer.changed(option)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    onClick = FormActionHandler(enabled, selected, changed, description, option, inFocus)
                    composer.updateRememberedValue(onClick)
                }
                // Only the scope's change bits, dirty and 0xe, are forwarded to the segment call.
                q2.e8_2.a(
                    scope,
                    selected,
                    onClick as () -> Unit,
                    shape,
                    null,
                    false,
                    null,
                    border,
                    null,
                    c3.x_2.d(-664796160, MessageTextLambda(option, 3, 0.toByte()), composer),
                    composer,
                    dirty and 0xe
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
