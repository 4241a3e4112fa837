package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

/** The top bar's icon: material3's Icon(ImageVector, ...) in the lowered call form (see IconLabel). */
public final class ScaffoldComponents {
    private ScaffoldComponents() {}

    public static void Scaffold(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int defaults) {
        LabelBridgesKt.loweredIcon(imageVector, contentDescription, modifier, tint, defaults, composer, 0);
    }
}
