/*
 * Row's measure policy for a horizontal arrangement and a vertical alignment, for Java callers.
 * The composer and change mask go straight to Compose.
 */
package layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** Row's measure policy, as the lowered Row asks for it. */
public final class RowPolicies {
    private RowPolicies() {}

    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment,
            Composer composer, int changed) {
        // rowMeasurePolicy is composable, so this must run during composition with the current
        // composer.
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }
}
