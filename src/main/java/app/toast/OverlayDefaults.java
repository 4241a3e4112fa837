package app.toast;

import ru.sellenex.kmp.rpc.rpcmobile.ProviderFactory;

/**
 * Three values built once at class load. OverlayEntryContent supplies all three for every entry.
 */
public abstract class OverlayDefaults {
    public static final u2.b0_2 defaultDp;
    public static final u2.b0_2 startDp;
    public static final u2.b0_2 endDp;

    static {
        defaultDp = u2.b_2.g(ZeroDpFactory.instance);
        startDp = u2.b_2.g(new ProviderFactory(28));
        endDp = u2.b_2.g(new ProviderFactory(29));
    }
}
