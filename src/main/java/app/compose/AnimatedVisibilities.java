/*
 * A static bridge for callers that hold the content as an untyped object: column forwards every
 * argument unchanged to ColumnScope.AnimatedVisibility.
 */
package app.compose;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;

/** ColumnScope.AnimatedVisibility(visible, modifier, enter, exit, label, content) for lowered callers. */
public final class AnimatedVisibilities {
    private AnimatedVisibilities() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void column(ColumnScope scope, boolean visible, Modifier modifier, EnterTransition enter,
            ExitTransition exit, String label, Object content, Composer composer, int changed, int defaults) {
        // The content must be a three-argument function (scope, composer, changed), or this cast
        // throws ClassCastException.
        AnimatedVisibilityKt.AnimatedVisibility(scope, visible, modifier, enter, exit, label, (Function3) content,
                composer, changed, defaults);
    }
}
