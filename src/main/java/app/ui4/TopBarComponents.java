/*
 * A static wrapper passes a Box call on to loweredBox and turns a nullable Boolean into a plain
 * one.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

/** The top bar's frame: Box(modifier, contentAlignment, propagateMinConstraints, content), lowered. */
public final class TopBarComponents {
    private TopBarComponents() {}

    public static void TopBar(Modifier modifier, Alignment contentAlignment, Boolean propagateMinConstraints,
            Object content, Composer composer, int changed, int defaults) {
        // A null propagateMinConstraints becomes false, so a null value is never unboxed.
        LabelBridgesKt.loweredBox(modifier, contentAlignment,
                propagateMinConstraints != null && propagateMinConstraints, content, defaults, composer, 0);
    }
}
