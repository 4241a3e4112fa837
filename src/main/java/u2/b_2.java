/*
 * Java callers reach Compose runtime functions through these static methods, and each one hands
 * its arguments straight to the runtime, except r. r does the node updater's set-if-changed work
 * itself: it reads the composer's remembered slot, compares it with the new value and, on a
 * change, stores the value and applies the block to the current node. l and g both use the
 * structural-equality policy, so writing or providing an equal value does not count as a change.
 */
package u2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import java.util.Objects;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

/** R8 names of androidx.compose.runtime top-level functions; each points at the real one. */
public final class b_2 {
    private b_2() {}

    /** updateChangedFlags */
    public static int w(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** Updater.set, the body the compiler inlines. */
    public static <T, V> void r(V value, Function2<? super T, ? super V, Unit> block, Composer composer) {
        // While inserting, the slot holds nothing for this call, so the value is always written;
        // afterwards Objects.equals also treats two nulls as equal, so remembered 5 and new 5
        // skips the block, while 6 runs it.
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            // The value is stored before the block runs, so the next recomposition compares
            // against the value just applied.
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    /** mutableStateOf with the structural policy */
    public static <T> MutableState<T> l(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    /** collectAsState(initial, context) */
    public static <T extends R, R> State<R> e(Flow<? extends T> flow, R initial, CoroutineContext context, Composer composer, int changed, int defaults) {
        return SnapshotStateKt.collectAsState(flow, initial, context, composer, changed, defaults);
    }

    /** CompositionLocalProvider(values, content) */
    public static void b(ProvidedValue<?>[] values, Function2<? super Composer, ? super Integer, Unit> content, Composer composer, int changed) {
        CompositionLocalKt.CompositionLocalProvider(values, content, composer, changed);
    }

    /** compositionLocalOf(defaultFactory) */
    public static <T> ProvidableCompositionLocal<T> g(Function0<? extends T> defaultFactory) {
        // With structural equality, providing a value equal to the previous one does not
        // invalidate readers of the local.
        return CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), defaultFactory);
    }
}
