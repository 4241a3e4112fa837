/*
 * Forwards Column measure-policy requests to Compose's ColumnKt.columnMeasurePolicy, passing the
 * composer and changed mask through unchanged.
 */
package components;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** Column's measure policy (columnMeasurePolicy) in the lowered call form. */
public final class ColumnPolicies {
    /**
     * Private, since the class only holds the static forwarder.
     */
    private ColumnPolicies() {}

    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment,
            Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }
}
