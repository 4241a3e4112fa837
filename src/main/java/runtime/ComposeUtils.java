/*
 * Provides alternative entry points for Compose runtime calls. The flag and node-update methods
 * forward to RuntimeHelpers, and the two key-hash methods read the composer's compound key hash.
 * The state and provider methods call SnapshotStateKt and CompositionLocalKt directly. No state is
 * kept here, and each call acts only on the Composer passed in.
 */
package runtime;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Runtime helpers the lowered code calls under readable names; each is the real runtime call. */
public final class ComposeUtils {
    private ComposeUtils() {}

    public static int updateChangedFlags(int flags) {
        return RuntimeHelpers.updateChangedFlags(flags);
    }

    public static <T, V> void applySetter(V value, Function2<? super T, ? super V, Unit> block, Composer composer) {
        // applySetter, update, setNodeValue and applyUpdate all route to
        // RuntimeHelpers.updateNode. The setter therefore runs only while inserting, or when the
        // value differs from the remembered one.
        RuntimeHelpers.updateNode(value, block, composer);
    }

    public static <T, V> void update(V value, Function2<? super T, ? super V, Unit> block, Composer composer) {
        RuntimeHelpers.updateNode(value, block, composer);
    }

    public static <T, V> void setNodeValue(V value, Function2<? super T, ? super V, Unit> block, Composer composer) {
        RuntimeHelpers.updateNode(value, block, composer);
    }

    public static <T, V> void applyUpdate(V value, Function2<? super T, ? super V, Unit> block, Composer composer) {
        RuntimeHelpers.updateNode(value, block, composer);
    }

    public static int currentCompositeKeyHash(Composer composer) {
        // This gives the same value as compositeKeyHash below, since both read the composer's
        // compound key hash for the current position.
        return composer.getCompoundKeyHash();
    }

    /** StateFlow.collectAsState() with the default context. */
    public static <T> androidx.compose.runtime.State<T> collectState(kotlinx.coroutines.flow.StateFlow<? extends T> flow, Composer composer, int changed) {
        return RuntimeHelpers.collectAsState(flow, composer, changed);
    }

    /** currentCompositeKeyHash */
    public static int compositeKeyHash(Composer composer) {
        return composer.getCompoundKeyHash();
    }

    /** Flow.collectAsState(initial, context) */
    public static <T> androidx.compose.runtime.State<T> collectAsState(kotlinx.coroutines.flow.Flow<? extends T> flow, T initial,
            kotlin.coroutines.CoroutineContext context, Composer composer, int changed, int defaults) {
        return androidx.compose.runtime.SnapshotStateKt.collectAsState(flow, initial, context, composer, changed, defaults);
    }

    /** mutableStateOf(value) with the structural policy */
    public static <T> androidx.compose.runtime.MutableState<T> mutableStateOf(T value) {
        // With the structural policy, writing a value that is equal by equals() to the current one
        // is not a change, so readers are not invalidated.
        return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(value, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    }

    /** CompositionLocalProvider(value, content) */
    @SuppressWarnings("unchecked")
    public static void compositionLocalProvider(androidx.compose.runtime.ProvidedValue<?> value, Object content, Composer composer, int changed) {
        // The unchecked cast is the only check on content. Anything that is not a Function2 fails
        // here with ClassCastException before the provider runs.
        androidx.compose.runtime.CompositionLocalKt.CompositionLocalProvider(value, (Function2<? super Composer, ? super Integer, Unit>) content, composer, changed);
    }
}
