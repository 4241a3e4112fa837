package app.screen

import androidx.compose.runtime.internal.ComposableLambda

// Named only by the uncalled case 10 of app.ui2.UiCallbacks (a screen's icon button).

interface ScreenModel

/** The button's click; what it does with the model cannot be known from there, so it does nothing. */
class ScreenActions(val model: ScreenModel, val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}

object ScreenSingletons {
    /** The button's content; nothing in the tree provides it. */
    lateinit var iconContent: ComposableLambda
}
