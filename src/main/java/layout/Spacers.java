/*
 * Emits an empty Compose Spacer, sized only by its modifier, from Java.
 */
package layout;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Spacer(modifier) in the lowered call form. */
public final class Spacers {
    private Spacers() {}

    public static void spacer(Modifier modifier, Composer composer) {
        // With a changed mask of 0, Compose compares the modifier itself at runtime.
        SpacerKt.Spacer(modifier, composer, 0);
    }
}
