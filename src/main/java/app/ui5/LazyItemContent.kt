/*
 * Draws one lazy-list entry as a selectable chip for a single GxState. The click action is
 * remembered across recompositions, while the label and trailing content are built from the state,
 * params and a fixed kind. The enabled flag is passed straight to the chip.
 */
package app.ui5

import androidx.compose.foundation.lazy.LazyItemScope
import app.composables.ComposableLambdas
import androidx.compose.runtime.Composer
import app.compose.Slots
import app.ui5.Ui5Chips as ChipComponents
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import ru.sellenex.api.form.GxState

class LazyItemContent(
    @JvmField val enabled: Boolean,
    @JvmField val onClick: Function1<GxState, Unit>,
    @JvmField val state: GxState,
    @JvmField val params: Map<String?, Any?>
) : Function3<Any?, Any?, Any?, Unit> {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        p1 as LazyItemScope
        val composer = p2 as Composer
        val changed = p3 as Int
        // The mask keeps bits 0 and 4. For example, changed = 16 passes false, so the group may be
        // skipped, while 17 or 0 passes true.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val clickChanged = composer.changed(onClick)
            // Both checks run, not short-circuited, so each one records its input in the composer
            // every time.
            val invalid = clickChanged or composer.changedInstance(state)
            // Reuses the remembered click action unless its inputs changed.
            var clickAction = composer.rememberedValue()
            // A new FormComposables is built on first composition, when the slot is still EMPTY,
            // or when onClick or the state instance changes. Otherwise the same action object is
            // reused.
            if (invalid || clickAction === Slots.EMPTY) {
                clickAction = FormComposables(onClick, state, 1)
                composer.updateRememberedValue(clickAction)
            }
            val action = clickAction as Function0<*>
            // The label and trailing lambdas are wrapped again on every run of this branch; only
            // the click action is remembered.
            val label = ComposableLambdas.wrap(1593346617, LazyItemText(state, params, 1), composer)
            val trailing = ComposableLambdas.wrap(-1998966890, LazyItemAction(state, 1), composer)
            ChipComponents.SelectableChip(
                enabled,
                action,
                label,
                null,
                false,
                trailing,
                false,
                null,
                composer,
                196992
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
