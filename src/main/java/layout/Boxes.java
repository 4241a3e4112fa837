/*
 * Box pieces for Java call sites: a measure policy from an alignment, and an empty Box that only
 * lays out its modifier.
 */
package layout;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

/** Box's measure policy and the content-less Box, in the lowered call form. */
public final class Boxes {
    private Boxes() {}

    public static MeasurePolicy measurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    /**
     * Same policy as measurePolicy, under the other name the lowered code calls.
     */
    public static MeasurePolicy boxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return measurePolicy(alignment, propagateMinConstraints);
    }

    /** Box(modifier) */
    public static void box(Modifier modifier, Composer composer, int changed) {
        // The caller's changed mask is passed through untouched, so Compose can skip the Box when
        // the modifier is unchanged.
        BoxKt.Box(modifier, composer, changed);
    }
}
