/*
 * Composes a row through CborBuilders.lazyRow, combining a semantics modifier from
 * ProgressLayoutFactory, a remembered SnapFlingBehavior and a remembered ProgressHandler passed as
 * the row's content function. The fling behavior depends on the theme and viewModel. The handler
 * is rebuilt whenever any of its nine captured inputs changes. Otherwise both come back from the
 * composer's slots, so a plain recomposition reuses them.
 */
package app.ui4

import app.animation.AnimationSpecs
import app.animation.Theme
import app.util2.CborBuilders
import app.material.ProgressLayoutState
import app.material.ProgressScrollState
import app.material.ProgressStatusState
import app.paging.ProgressEntry
import app.semantics.ProgressLayoutFactory
import app.snap.ProgressMapper
import app.snap.SnapAlignment
import app.snap.SnapDefaults
import app.snap.SnapFlingBehavior
import app.ui.EmptyModifier
import app.ui.lambda.FormRunner
import app.util2.ComposerEmpty
import app.util2.ComposerEmpty2

class ProgressAnimationLambda(
    val viewModel: FormRunner,
    val indices: IntRange,
    val layoutState: ProgressLayoutState,
    val scrollState: ProgressScrollState,
    val onSelect: Function1<Any?, Any?>,
    val statusState: ProgressStatusState,
    val durationMillis: Long?,
    val animationSpec: BackgroundModifier,
    val tickerState: ProgressTickerState,
    val listener: ProgressListener
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as ComposerEmpty
        // Low bits equal to 2 with a skipping composer mean nothing changed, and the whole row is
        // skipped.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val statusSpec = ProgressStatusSpec.instance
            val phase = ProgressLayoutFactory.semantics(EmptyModifier.instance, false, statusSpec)
            val gap = ProgressSpecs.gap
            val entry = ProgressEntry(3)
            // A new Theme is built on every pass, so whether the fling behavior is rebuilt depends
            // on how composer.changed compares it with the stored one.
            val theme = Theme(entry)
            val themeChanged = composer.changed(theme)
            val viewModel = this.viewModel
            val changed = themeChanged or composer.changed(viewModel)
            var remembered = composer.rememberedValue()
            val empty = ComposerEmpty2.empty
            // The fling behavior combines a ProgressMapper over the viewModel and the shared snap
            // alignment with the theme and a spring spec.
            if (changed || remembered === empty) {
                val alignment = SnapAlignment.instance
                val mapper = ProgressMapper(viewModel, alignment)
                val scope = ScopeUpdateScope(mapper)
                val spring = AnimationSpecs.spring(0.0f, 400.0f, null, 5)
                val threshold = SnapDefaults.threshold
                val fling = SnapFlingBehavior(scope, theme, spring)
                composer.updateRemembered(fling)
                remembered = fling
            }
            val animation = remembered as SnapFlingBehavior
            // The non-short-circuit or runs every comparison, so each input's stored value is
            // checked and updated on every pass, even after an earlier one has changed.
            val argsChanged = composer.changedInstance(indices) or
                    composer.changedInstance(layoutState) or
                    composer.changed(scrollState) or
                    composer.changed(onSelect) or
                    composer.changed(statusState) or
                    composer.changed(durationMillis) or
                    composer.changedInstance(animationSpec) or
                    composer.changed(tickerState) or
                    composer.changed(listener)
            var content = composer.rememberedValue()
            if (argsChanged || content === empty) {
                val handler = ProgressHandler(
                    indices,
                    layoutState,
                    scrollState,
                    onSelect,
                    statusState,
                    durationMillis,
                    animationSpec,
                    tickerState,
                    listener
                )
                composer.updateRemembered(handler)
                content = handler
            }
            // Flags 0 leave every comparison of its arguments to lazyRow itself.
            CborBuilders.lazyRow(phase, viewModel, null, null, null, animation, false, content as Function1<Any?, Any?>, composer, 0)
        }
        return Unit
    }
}
