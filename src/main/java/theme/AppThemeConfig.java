package theme;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The lowered callers' door to ThemedContent (AppThemeConfig.kt): they pass the composer and the
 * changed flags by hand, which only a Java caller of the compiled function can do. ThemedContent
 * works the mode out itself (night mode or the "app_theme" preference), so darkTheme is passed on
 * as given.
 */
@SuppressWarnings("unchecked")
public final class AppThemeConfig {
    private AppThemeConfig() {}

    public static void ThemedContent(int changed, Object content, Composer composer, boolean darkTheme) {
        AppThemeConfigKt.ThemedContent((Function2<? super Composer, ? super Integer, Unit>) content, darkTheme, composer, changed, 0);
    }
}
