package q2;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;

/** material3's MaterialTheme under its R8 name: a(colorScheme, shapes, typography, content, composer, changed, defaults). */
public final class e4_2 {
    private e4_2() {}

    public static void a(ColorScheme colorScheme, Shapes shapes, Typography typography, Object content, Composer composer,
            int changed, int defaults) {
        MaterialThemeNamesKt.loweredMaterialTheme(colorScheme, shapes, typography, content, composer, 0);
    }
}
