/*
 * Runs a composable content lambda with one CompositionLocal value provided, casting the untyped
 * content to the Function2 form the runtime takes.
 */
package runtime;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** CompositionLocalProvider(value, content) in the lowered call form. */
public final class LocalProviders {
    private LocalProviders() {}

    @SuppressWarnings("unchecked")
    public static void provide(ProvidedValue<?> value, Object content, Composer composer, int changed) {
        // Content that is not a Function2 fails at this cast.
        CompositionLocalKt.CompositionLocalProvider(value, (Function2<Composer, Integer, Unit>) content, composer, changed);
    }
}
