package app.screen

import c3.s_2

// Named only by the uncalled case 10 of app.ui2.UiCallbacks (a screen's icon button).

interface ScreenModel

/** The button's click; what it does with the model cannot be known from there, so it does nothing. */
class ScreenActions(val model: ScreenModel, val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}

object ScreenSingletons {
    /** The button's content; nothing in the tree provides it. */
    lateinit var iconContent: s_2
}
