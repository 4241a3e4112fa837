/*
 * Captures every argument of LazyRowContent so the call can be replayed with whatever Composer is
 * passed in. invoke takes the Composer from p1, checks that p2 is a Number but discards its value,
 * and forwards the captured values unchanged. Only the first changed word is altered before
 * ChangedFlags.update.
 */
package app.ui.lambda

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import app.flow2.ColorScheme
import app.lambdas2.Alignment
import app.lambdas2.Arrangement
import app.lambdas2.Padding
import app.runtime.ChangedFlags
import androidx.compose.runtime.Composer
import app.style.BorderSpec
import app.style.ColorSet
import app.style.Modifier
import app.theme.Typography2
import app.util2.LazyRowComposables

class RecomposeLambda(
    @JvmField val `$stateHolder`: Modifier,
    @JvmField val `$owner`: TerminalCollector,
    @JvmField val `$layoutData`: Padding,
    @JvmField val `$enabled`: Boolean,
    @JvmField val `$selectable`: Boolean,
    @JvmField val `$measurePolicy`: ColorScheme,
    @JvmField val `$clipToBounds`: Boolean,
    @JvmField val `$textStyle`: Typography2,
    @JvmField val `$colors`: ColorSet,
    @JvmField val `$shape`: Arrangement,
    @JvmField val `$border`: BorderSpec,
    @JvmField val `$indication`: Alignment,
    @JvmField val `$onClick`: Function1<*, *>,
    @JvmField val `$$changed`: Int,
    @JvmField val `$$changed1`: Int,
    @JvmField val `$defaultFlags`: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * A p1 that is not a Composer or a p2 that is not a Number throws ClassCastException before
     * anything is composed.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val `$composer` = p1 as Composer
        (p2 as Number).toInt()
        // The lowest bit is forced on in the first word only. For example, $$changed = 6 becomes 7
        // before update, while $$changed1 goes to update as it is.
        val i = ChangedFlags.update(`$$changed` or 1)
        val i2 = ChangedFlags.update(`$$changed1`)
        // The default flags bypass ChangedFlags.update and reach LazyRowContent exactly as
        // captured.
        val i3 = `$defaultFlags`
        LazyRowComposables.LazyRowContent(`$stateHolder`, `$owner`, `$layoutData`, `$enabled`, `$selectable`, `$measurePolicy`, `$clipToBounds`, `$textStyle`, `$colors`, `$shape`, `$border`, `$indication`, `$onClick`, `$composer`, i, i2, i3)
        // Unit is returned whatever LazyRowContent did.
        return Unit
    }
}
