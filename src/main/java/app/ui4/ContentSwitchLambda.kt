/*
 * Renders a bar or rail item layout from the same captured slots, picked by variant, as a
 * two-argument function of a composer and an int.
 */
package app.ui4

import kotlin.jvm.internal.Lambda

class ContentSwitchLambda(
    val firstSlot: app.compose.lambda.ComposableLambda,
    val secondSlot: app.compose.lambda.ComposableLambda,
    val thirdSlot: app.compose.lambda.ComposableLambda,
    val actionSlot: ((Any?, Any?) -> Any?)?,
    val showAlways: Boolean,
    val fractionProvider: () -> Float,
    val changed: Int,
    val variant: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Variant 0 selects the bar layout; every other value selects the rail layout.
        when (variant) {
            0 -> {
                val composer = p1 as u2.Composer
                (p2 as Number).toInt()
                // Both branches only cast the incoming int and pass changed with its lowest bit
                // set through ChangedFlags.update.
                val flags = u2.ChangedFlags.update(changed or 1)
                BarItemLayout.layout(
                    firstSlot, secondSlot, thirdSlot, actionSlot, showAlways, fractionProvider, composer, flags
                )
            }
            else -> {
                val composer = p1 as u2.Composer
                (p2 as Number).toInt()
                val flags = u2.ChangedFlags.update(changed or 1)
                RailItemLayout.layout(
                    firstSlot, secondSlot, thirdSlot, actionSlot, showAlways, fractionProvider, composer, flags
                )
            }
        }
        return Unit
    }
}
