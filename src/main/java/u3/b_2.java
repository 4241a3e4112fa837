package u3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.VectorPainter;

/** rememberVectorPainter(image) under its R8 name, in the lowered call form (the composer passed by hand). */
public final class b_2 {
    private b_2() {}

    public static VectorPainter b(ImageVector image, Composer composer) {
        return VectorPainterBridgeKt.loweredVectorPainter(image, composer, 0);
    }
}
