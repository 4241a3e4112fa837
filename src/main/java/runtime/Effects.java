/*
 * Forwards coroutine effects to EffectsKt. One method builds the scope behind
 * rememberCoroutineScope, and three identical methods start a LaunchedEffect keyed on one object.
 */
package runtime;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The effects of androidx.compose.runtime (EffectsKt) under the names the lowered code uses. */
public final class Effects {
    private Effects() {}

    /** createCompositionCoroutineScope, the body of rememberCoroutineScope */
    public static CoroutineScope createCompositionScope(CoroutineContext context, Composer composer) {
        return EffectsKt.createCompositionCoroutineScope(context, composer);
    }

    /** LaunchedEffect(key1, block) */
    public static void launchedEffect(Object key1, Function2 block, Composer composer) {
        // The changed flags are passed as 0. The block restarts only when key1 changes between
        // compositions, and the previous run is cancelled.
        EffectsKt.LaunchedEffect(key1, block, composer, 0);
    }

    public static void launched(Object key1, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, block, composer, 0);
    }

    public static void launchWithKey(Object key1, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, block, composer, 0);
    }
}
