package app.content

import androidx.compose.runtime.Composer
import app.compose.lambda.ComposableLambda

/**
 * Named only by the box cases of app.ui.ComposeContentLambda, which nothing constructs: it draws the box's
 * content and closes the node; no code of the tree defines it, so it is declared minimally, `external`.
 */
object ContentBox {
    @JvmStatic
    external fun render(changed: Int, content: ComposableLambda, composer: Composer, isNode: Boolean)
}
