package layouts;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/** A screen's frame in the lowered call form: its content filling the screen, or the app theme around it. */
public final class ScreenLayout {
    public void render(Object content, Composer composer, int changed) {
        ScreenLayoutViewsKt.screenFrame(content, composer, 0);
    }

    /**
     * The app theme (the server theme in force, ThemeColors.theme) around [content]; [changed] is the
     * content lambda's mask, moved to its place in themedContent.
     */
    @SuppressWarnings("unchecked")
    public static void content(int changed, Object content, Composer composer, boolean darkTheme) {
        app.theme.AppThemeHost.themedContent(theme.ThemeColors.INSTANCE.getTheme(), darkTheme, (Function2) content,
                composer, changed << 3, 2);
    }
}
