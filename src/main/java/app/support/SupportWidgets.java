package app.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** The loading placeholder screens show while their data comes, in the lowered call form. */
public final class SupportWidgets {
    public static final SupportWidgets instance = new SupportWidgets();

    private SupportWidgets() {}

    /** modifier and indicator colour (packed; null or a set default bit keeps the theme's), then composer, changed, defaults. */
    public void show(Modifier modifier, Long color, Composer composer, int changed, int defaults) {
        SupportWidgetViewsKt.loadingContent(modifier, color, defaults, composer, 0);
    }
}
