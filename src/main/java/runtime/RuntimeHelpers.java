/*
 * Holds the implementations the other runtime helpers forward to: changed-flag updating, the
 * remembered-value node update, and StateFlow collection with the empty context.
 */
package runtime;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import java.util.Objects;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;

/** Runtime helpers the lowered code calls under readable names; each is the real runtime call. */
public final class RuntimeHelpers {
    private RuntimeHelpers() {}

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** Updater.set, as the compiler inlines it. */
    public static <T, V> void updateNode(V value, Function2<? super T, ? super V, Unit> block, Composer composer) {
        // While inserting, the node is new, so the setter always runs. Otherwise it runs only if
        // the slot's remembered value differs by equals(): remembered 5 with value 5 skips, while
        // value 6 stores 6 and then applies block.
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            // The value is stored before applying so that the next recomposition compares against
            // this one.
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    public static <T, V> void applySetter(V value, Function2<? super T, ? super V, Unit> block, Composer composer) {
        updateNode(value, block, composer);
    }

    /** StateFlow.collectAsState() with the default context. */
    public static <T> State<T> collectAsState(StateFlow<? extends T> flow, Composer composer, int changed) {
        return SnapshotStateKt.collectAsState(flow, EmptyCoroutineContext.INSTANCE, composer, changed, 1);
    }
}
