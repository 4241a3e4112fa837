/*
 * Wraps content in theme-dependent colors in one of three forms picked by switchId. Form 0
 * provides a ThemeColor, chosen from the source by darkMode, to ThemeHolder.local around a
 * ThemedWrapper. Form 1 animates between the slot's active and inactive colors and provides that
 * color with the label typography. Any other id hands rendering to ThemeHost.renderContent.
 */
package app.ui4

import app.animation.AnimationSpecs
import app.colors.ThemeAnimator
import app.compose.lambda.ComposableLambda
import app.compose.lambda.ComposableLambdas
import app.graphics.ThemeColor
import app.material.ContentProviders
import app.tokens.TextTokens
import app.util2.ComposeUtils
import app.util2.ComposerEmpty
import app.wrapper.ThemedWrapper

/**
 * source must match the form: a ThemeSource for 0, a ThemeSlot for 1 and a ThemeHost otherwise,
 * since invoke casts it without checks.
 */
class ThemedContentLambda(
    val source: Any,
    val darkMode: Boolean,
    val content: Function2<Any?, Any?, Any?>,
    val switchId: Int
) : Function2<Any?, Any?, Any?> {

    // This form always renders through the host; the given variant is not used.
    constructor(host: ThemeHost, darkMode: Boolean, content: Function2<Any?, Any?, Any?>, variant: Int) :
            this(host as Any, darkMode, content, 2)

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (switchId) {
            0 -> {
                val composer = composerArg as ComposerEmpty
                val changed = (changedArg as Number).toInt()
                val source = source as ThemeSource
                // Low bits equal to 2 with a skipping composer mean nothing changed, so providing
                // the color is skipped.
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1264683960)
                    composer.end(false)
                    val colors = ThemeHolder.local
                    // darkMode true takes selectedColor; false takes unselectedColor.
                    val rawColor = if (darkMode) source.selectedColor else source.unselectedColor
                    ComposeUtils.provideLocal(
                        colors.provides(ThemeColor(rawColor)),
                        ComposableLambdas.rememberLambda(
                            -1728894036,
                            ThemedWrapper(content as ComposableLambda, 8, 0.toByte()),
                            composer
                        ),
                        composer,
                        56
                    )
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as ComposerEmpty
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val base = TypographyResolver.resolve(TextTokens.label, composer)
                    val source = source as ThemeSlot
                    val raw = if (darkMode) source.activeColor else source.inactiveColor
                    // Color changes animate with tween(100, 0). The current animated value is
                    // provided, so content sees the intermediate colors during the transition.
                    val animValue = (ThemeAnimator.animate(raw, AnimationSpecs.tween(100, 0, null, 6), composer, 48).value as ThemeColor).value
                    ContentProviders.provideColorAndStyle(animValue, base, content, composer, 0)
                }
                return Unit
            }
            else -> {
                // This form never checks the skip bits. It always calls renderContent, with flags
                // from updateChangedFlags(3073).
                val composer = composerArg as ComposerEmpty
                (changedArg as Number).toInt()
                (source as ThemeHost).renderContent(ComposeUtils.updateChangedFlags(3073), content, composer, darkMode)
                return Unit
            }
        }
    }
}
