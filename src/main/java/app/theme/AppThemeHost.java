package app.theme;

import androidx.compose.runtime.Composer;
import app.theme2.GxAppTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The lowered callers' door to themedContent (AppThemeHost.kt): they pass the composer, the changed
 * flags and the default mask by hand, which only a Java caller of the compiled function can do.
 */
@SuppressWarnings("unchecked")
public final class AppThemeHost {
    private AppThemeHost() {}

    public static void themedContent(GxAppTheme appTheme, boolean darkTheme,
            Function2<? super Composer, ? super Integer, ?> content, Composer composer, int changed, int defaults) {
        AppThemeHostKt.themedContent(appTheme, darkTheme, (Function2<? super Composer, ? super Integer, Unit>) content, composer, changed, defaults);
    }
}
