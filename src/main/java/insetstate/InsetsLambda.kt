package insetstate

import insets.InsetsPadding

/**
 * A derived-state calculation over window insets (app.cart.ScreenLambda case 2): kind 8 tells
 * whether the keyboard is showing, i.e. the bottom inset is above zero.
 */
class InsetsLambda(private val padding: InsetsPadding, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        8 -> padding.insets.getBottom(padding.density) > 0
        else -> error("InsetsLambda: no body for kind $kind")
    }
}
