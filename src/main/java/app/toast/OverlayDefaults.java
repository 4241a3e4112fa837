/*
 * Creates three ProvidableCompositionLocal values once, when the class loads: defaultDp from
 * ZeroDpFactory.instance, and startDp and endDp from ProviderFactory objects built with 28 and 29.
 */
package app.toast;

import ru.sellenex.kmp.rpc.rpcmobile.ProviderFactory;

public abstract class OverlayDefaults {
    public static final androidx.compose.runtime.ProvidableCompositionLocal defaultDp;
    public static final androidx.compose.runtime.ProvidableCompositionLocal startDp;
    public static final androidx.compose.runtime.ProvidableCompositionLocal endDp;

    static {
        defaultDp = u2.b_2.g(ZeroDpFactory.instance);
        startDp = u2.b_2.g(new ProviderFactory(28));
        endDp = u2.b_2.g(new ProviderFactory(29));
    }
}
