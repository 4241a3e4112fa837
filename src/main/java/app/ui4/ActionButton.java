package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** The busy indicator (IndicatorBridges.kt) under the lowered call form the list rows use. */
public final class ActionButton {
    private ActionButton() {}

    /** Named only by the uncalled kind 2 of app.coroutine.ComposeLambdaWrapper. */
    public static native void separator(float thickness, int changed, int defaults, long color, Modifier modifier, Composer composer);

    public static void Indicator(float strokeWidth, int changed, int defaults, long color, Modifier modifier,
            Composer composer) {
        IndicatorBridgesKt.actionIndicator(strokeWidth, defaults, color, modifier, composer, 0);
    }
}
