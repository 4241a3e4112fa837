package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

/** material3's Icon(Painter, ...) under its R8 name, in the lowered call form. */
public final class b4_2 {
    private b4_2() {}

    public static void a(Painter painter, String contentDescription, Modifier modifier, long tint, Composer composer,
            int changed, int defaults) {
        PainterIconBridgeKt.loweredPainterIcon(painter, contentDescription, modifier, tint, defaults, composer, changed & 0x7e);
    }
}
