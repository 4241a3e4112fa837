package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

/** material3's Icon(ImageVector, ...) in the lowered call form: the arguments, composer, changed, default mask. */
public final class IconLabel {
    private IconLabel() {}

    public static void icon(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int defaults) {
        LabelBridgesKt.loweredIcon(imageVector, contentDescription, modifier, tint, defaults, composer, 0);
    }
}
