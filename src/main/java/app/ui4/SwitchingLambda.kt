/*
 * Packs the arguments of one of four composable calls into a two-argument function of Composer,
 * with kind choosing the call. Kinds 0 to 2 forward to the padded, styled and bordered
 * ActionButton variants, which share click, modifier, flag, shape and content positions but differ
 * in the types of the two style slots. Kind 3, set by the CardScope constructor, forwards to
 * androidx.compose.animation.b_2.c with enter and exit animations and a label. Every branch
 * normalizes itemLayoutMetaData with bit 0 set and passes index unchanged as a second flags word.
 */
package app.ui4

import runtime.*
import border.ButtonBorder
import app.compose.lambda.ComposableLambda
import graphics.ComposeShape
import kotlin.jvm.internal.Lambda
import app.lambdas2.CardScope
import app.lambdas2.Padding
import modifier.Modifier
import runtime.ComposeUtils
import androidx.compose.runtime.Composer
import transition.EnterAnimation
import transition.ExitAnimation

/**
 * onClick, matcher, backEvent and detail change meaning by kind and are cast back in invoke, so
 * each kind must be built with the types its branch expects.
 */
class SwitchingLambda private constructor(
    val kind: Int,
    val onClick: Any?,
    val modifier: Modifier?,
    val `object`: Boolean,
    val matcher: Any?,
    val backEvent: Any?,
    val detail: Any?,
    val application: Function2<*, *, *>?,
    val itemLayoutMetaData: Int,
    val index: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Button constructor: the caller picks kind 0, 1 or 2, and backEvent and detail carry the
     * style objects that the chosen branch casts to.
     */
    constructor(
        onClick: Function0<*>?,
        modifier: Modifier?,
        `object`: Boolean,
        matcher: ComposeShape?,
        backEvent: Any?,
        detail: Any?,
        application: Function2<*, *, *>?,
        itemLayoutMetaData: Int,
        index: Int,
        kind: Int,
    ) : this(kind, onClick, modifier, `object`, matcher, backEvent, detail, application, itemLayoutMetaData, index)

    /**
     * The card constructor fixes kind 3, storing the scope in onClick, enter in matcher, exit in
     * backEvent, the label in detail and the content in application.
     */
    constructor(
        scope: CardScope?,
        `object`: Boolean,
        modifier: Modifier?,
        enter: EnterAnimation?,
        exit: ExitAnimation?,
        label: String?,
        content: ComposableLambda?,
        itemLayoutMetaData: Int,
        index: Int,
    ) : this(3, scope, modifier, `object`, enter, exit, label, content, itemLayoutMetaData, index)

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o as Composer
                // For example, itemLayoutMetaData 6 becomes 6 or 1 = 7 before normalizing, while
                // index goes through untouched.
                val flags = ComposeUtils.updateChangedFlags(itemLayoutMetaData or 1)
                ActionButton.paddedButton(
                    onClick as Function0<*>?,
                    modifier,
                    `object`,
                    matcher as ComposeShape?,
                    backEvent as CacheBackend?,
                    detail as Padding?,
                    application as ComposableLambda?,
                    composer,
                    flags,
                    index
                )
            }
            1 -> {
                val composer = o as Composer
                val flags = ComposeUtils.updateChangedFlags(itemLayoutMetaData or 1)
                // Styled variant: backEvent is cast to ItemComparator and detail to EmptyMarker.
                ActionButton.styledButton(
                    onClick as Function0<*>?,
                    modifier,
                    `object`,
                    matcher as ComposeShape?,
                    backEvent as ItemComparator?,
                    detail as EmptyMarker?,
                    application as ComposableLambda?,
                    composer,
                    flags,
                    index
                )
            }
            2 -> {
                val composer = o as Composer
                val flags = ComposeUtils.updateChangedFlags(itemLayoutMetaData or 1)
                // The bordered variant passes application as the generic function type, without
                // the ComposableLambda cast the other branches use.
                ActionButton.borderedButton(
                    onClick as Function0<*>?,
                    modifier,
                    `object`,
                    matcher as ComposeShape?,
                    backEvent as ButtonStyle?,
                    detail as ButtonBorder?,
                    application,
                    composer,
                    flags,
                    index
                )
            }
            else -> {
                val composer = o as Composer
                val flags = ComposeUtils.updateChangedFlags(itemLayoutMetaData or 1)
                // The card branch casts onClick back to CardScope and the matcher and backEvent
                // slots to the enter and exit animations.
                androidx.compose.animation.b_2.c(
                    onClick as CardScope?,
                    `object`,
                    modifier,
                    matcher as EnterAnimation?,
                    backEvent as ExitAnimation?,
                    detail as String?,
                    application as ComposableLambda?,
                    composer,
                    flags,
                    index
                )
            }
        }
        return Unit
    }
}
