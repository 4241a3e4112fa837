/*
 * Turns a lowered composable block into a remembered, tracked ComposableLambda keyed by an int.
 * Each of the three entry points ends in the same rememberComposableLambda call with a changed
 * mask of 0.
 */
package lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** rememberComposableLambda(key, tracked = true, block) in the lowered call form. */
public final class ComposableLambdas {
    private ComposableLambdas() {}

    public static ComposableLambda remember(int key, Object block, Composer composer) {
        // The block is passed as is, whatever its type; the key keeps the same remembered instance
        // across recompositions.
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }

    /**
     * Other names the lowered code calls; they forward to remember unchanged.
     */
    public static ComposableLambda rememberLambda(int key, Object block, Composer composer) {
        return remember(key, block, composer);
    }

    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        return remember(key, block, composer);
    }
}
