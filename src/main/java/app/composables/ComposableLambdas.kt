package app.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/** rememberComposableLambda(key, tracked = true, block) under the name app/ui5's lowered lambdas use. */
object ComposableLambdas {
    @JvmStatic
    fun wrap(key: Int, block: Any, composer: Composer): ComposableLambda = lambda.ComposableLambdas.remember(key, block, composer)
}
