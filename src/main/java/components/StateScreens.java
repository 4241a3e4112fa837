package components;

import androidx.compose.runtime.Composer;
import app.runtime.AppRequest;
import app.ui5.AppRootScreensKt;
import kotlin.jvm.functions.Function0;
import state.ScreenMode;

/**
 * An app session's screens (app.ui5.AppRootScreens) in the lowered call form SwitchLambda uses:
 * the root screen of the session, and the error shown when the session fails.
 */
public final class StateScreens {
    private StateScreens() {}

    /** showAppRoot(session, mode, darkThemeOverride) */
    public static void content(AppRequest session, ScreenMode mode, Function0 darkThemeOverride, Composer composer, int changed) {
        AppRootScreensKt.showAppRoot(session, mode, darkThemeOverride, composer, changed);
    }

    /** logError(tag, session, error) */
    public static void errorContent(String tag, AppRequest session, Throwable error, Composer composer, int changed) {
        AppRootScreensKt.logError(tag, session, error, composer, changed);
    }
}
