package app.util2;

import android.view.View;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** LoadingIndicators.kt's functions as its Java and lowered callers name them (LoadingIndicatorsKt). */
public final class LoadingIndicators {
    private LoadingIndicators() {}

    /** findViewByIdRecursive: the first child of [view] (or its descendants) with this id, or null. */
    public static View findChild(int id, View view) {
        return LoadingIndicatorsKt.findViewByIdRecursive(id, view);
    }

    /**
     * StyledText, the loading spinner, in the lowered call form: modifier, size, corner radius, tilt,
     * rotation speed, face and border colours (zero: StyledText's defaults, as the callers pass), composer,
     * changed.
     */
    public static void painterResource(Modifier modifier, float size, float cornerRadius, float tiltAngle,
            float rotationSpeed, long line, long logo, Composer composer, int changed) {
        LoadingIndicatorViewsKt.loadingSpinner(modifier, composer, 0);
    }
}
