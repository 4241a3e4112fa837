package loading;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** The loading placeholder of a screen (a centred progress indicator), in the lowered call form. */
public final class LoadingView {
    public static final LoadingView DEFAULT = new LoadingView();

    /** The placeholder filling [modifier]. */
    public void content(Modifier modifier, Composer composer, int changed) {
        app.support.SupportWidgetViewsKt.loadingContent(modifier, null, modifier == null ? 3 : 2, composer, 0);
    }

    /** The placeholder with its modifier and indicator colour (packed), then composer, changed, defaults. */
    public void placeholder(Modifier modifier, Long color, Composer composer, int changed, int defaults) {
        app.support.SupportWidgetViewsKt.loadingContent(modifier, color, defaults, composer, 0);
    }
}
