/*
 * Adapts the captured row values into a two-argument function of a composer and an int that calls
 * ContentRow.content.
 */
package app.ui4

import kotlin.jvm.internal.Lambda

class ContentRowLambda(
    val count: Int,
    val title: app.compose.lambda.ComposableLambda,
    val navIcon: app.compose.lambda.ComposableLambda,
    val onBack: (Any?, Any?) -> Any?,
    val onSelect: (Any?, Any?) -> Any?,
    val state: app.lambdas2.PaddingSpec,
    val actions: app.compose.lambda.ComposableLambda,
    val modifierFlags: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as u2.Composer
        (p2 as Number).toInt()
        // The incoming int is only cast; the change flags passed on come from modifierFlags with
        // the lowest bit forced on.
        val changed = u2.ChangedFlags.update(modifierFlags or 1)
        ContentRow.content(count, title, navIcon, onBack, onSelect, state, actions, composer, changed)
        return Unit
    }
}
