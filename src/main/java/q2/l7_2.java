package q2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * material3 composables R8 merged into one class, in the lowered call form (the arguments, the
 * composer, the changed mask, the material function's default mask):
 * c is Card(modifier, shape, colors, elevation, content), i is IconButton(onClick, modifier, enabled,
 * colors, content), m is TextButton(onClick, modifier, enabled, shape, colors, elevation, content).
 */
public final class l7_2 {
    private l7_2() {}

    public static void c(Modifier modifier, Shape shape, Object colors, Object elevation, Object content,
            Composer composer, int changed, int defaults) {
        SurfaceBridgesKt.loweredCard(modifier, shape, colors, elevation, content, defaults, composer, 0);
    }

    @SuppressWarnings("unchecked")
    public static void i(Function0<Unit> onClick, Modifier modifier, boolean enabled, Object colors, Object content,
            Composer composer, int changed, int defaults) {
        SurfaceBridgesKt.loweredIconButton(onClick, modifier, enabled, colors, content, defaults, composer, 0);
    }

    @SuppressWarnings("unchecked")
    public static void m(Function0<Unit> onClick, Modifier modifier, boolean enabled, Shape shape, Object colors,
            Object elevation, Object content, Composer composer, int changed, int defaults) {
        SurfaceBridgesKt.loweredTextButton(onClick, modifier, enabled, shape, colors, elevation, content, defaults,
                composer, 0);
    }
}
