/*
 * Static forwarders to runtime.RuntimeHelpers: applySetter sets a value on the current node
 * through a setter block, and changedFlags recomputes a changed-flags mask.
 */
package app.composer;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Updater.set under the name some lowered code uses. */
public final class ComposeUtils {
    private ComposeUtils() {}

    public static <T, V> void applySetter(V value, Function2<? super T, ? super V, Unit> block, Composer composer) {
        runtime.RuntimeHelpers.updateNode(value, block, composer);
    }

    /** updateChangedFlags */
    public static int changedFlags(int flags) {
        return runtime.RuntimeHelpers.updateChangedFlags(flags);
    }
}
