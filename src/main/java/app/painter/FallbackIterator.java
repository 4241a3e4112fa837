/*
 * Holds KEY, a static composition local whose default comes from SwitchSupplier(14), following the
 * same pattern as ActionKind's key but with a different argument.
 */
package app.painter;

import app.toast.SwitchSupplier;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class FallbackIterator {
    public static final ProvidableCompositionLocal KEY;

    static {
        SwitchSupplier switchSupplier = new SwitchSupplier(14);
        KEY = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(switchSupplier);
    }
}
