package material;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

/** material3's Icon(ImageVector, ...) under the lowered call form: the composer, changed flags and default mask. */
public final class IconDrawing {
    private IconDrawing() {}

    public static void drawIcon(ImageVector icon, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int defaults) {
        IconBridgesKt.loweredVectorIcon(icon, contentDescription, modifier, tint, defaults, composer, changed & 0x7e);
    }
}
