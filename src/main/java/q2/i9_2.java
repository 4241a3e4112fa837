package q2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

/**
 * material3's Surface under its R8 name, in the lowered call form: modifier, shape, color, contentColor,
 * tonalElevation, shadowElevation (border is always the default), content, then the composer, the
 * changed mask and Surface's default mask.
 */
public final class i9_2 {
    private i9_2() {}

    public static void a(Modifier modifier, Shape shape, long color, long contentColor, float tonalElevation,
            float shadowElevation, Object content, Composer composer, int changed, int defaults) {
        SurfaceBridgesKt.loweredSurface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, content,
                defaults, composer, 0);
    }
}
