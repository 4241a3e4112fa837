package screeninfo;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Information screens of a form app request, in the lowered call form (the request is not shown). */
public final class ScreenInfoViews {
    private ScreenInfoViews() {}

    public static void errorInfo(String prefix, Object request, Throwable error, Composer composer, int changed) {
        ScreenInfoBridgesKt.errorInfoContent(prefix, error, composer, 0);
    }

    public static void screenInfo(Object request, ScreenInfoKind kind, Function0<Unit> onClick, Composer composer,
            int changed) {
        ScreenInfoBridgesKt.screenInfoContent(kind, onClick, composer, 0);
    }
}
