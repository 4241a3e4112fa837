package app.addresses

import app.ui2.UiBlockLambda

/** Content of a PresentationAdapter row of unknown type: the "..." placeholder with an indicator. */
object FallbackContent {
    val placeholder = c3.s_2(UiBlockLambda(3), false, 1240854321)
}
