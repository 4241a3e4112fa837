package app.actions

import androidx.compose.runtime.Composer
import app.compose.lambda.ComposableLambda

/**
 * Named only by the default case of app.ui.ComposeContentLambda, which nothing constructs: a composable that
 * shows the content; no code of the tree defines it, so it is declared minimally, `external`.
 */
object ActionConverter {
    @JvmStatic
    external fun show(content: ComposableLambda, composer: Composer, changed: Int)
}
