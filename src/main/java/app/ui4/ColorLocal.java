package app.ui4;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** material3's colour-scheme composition local (what MaterialTheme.colorScheme reads), for lowered callers. */
public final class ColorLocal {
    private ColorLocal() {}

    public static final ProvidableCompositionLocal<ColorScheme> scheme = ColorSchemeKt.getLocalColorScheme();
    public static final ProvidableCompositionLocal<ColorScheme> localColors = scheme;
}
