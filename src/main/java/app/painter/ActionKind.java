/*
 * Holds KEY, a static composition local whose default value comes from a SwitchSupplier built with
 * 15; changing the value provided for a static local recomposes the whole subtree below the
 * provider.
 */
package app.painter;

import app.toast.SwitchSupplier;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ActionKind {
    public static final ProvidableCompositionLocal KEY;

    static {
        SwitchSupplier switchSupplier = new SwitchSupplier(15);
        KEY = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(switchSupplier);
    }
}
