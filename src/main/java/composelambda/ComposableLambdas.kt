package composelambda

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

// Compose's lambda helpers under the names app.cart.ScreenLambda uses.

/** A lowered composable content lambda. */
typealias LambdaContent = Function2<Any?, Any?, Any?>

object ComposableLambdas {
    /** rememberComposableLambda(key, tracked = true, block). */
    @JvmStatic
    fun rememberLambda(key: Int, block: Any, composer: Composer): ComposableLambda =
        lambda.ComposableLambdas.rememberLambda(key, block, composer)
}
