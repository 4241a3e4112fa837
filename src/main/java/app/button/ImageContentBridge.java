package app.button;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/**
 * The lowered callers' door to renderImage (ImageContent.kt): they pass the composer, the changed
 * flags and the default mask by hand, which only a Java caller of the compiled function can do.
 */
public final class ImageContentBridge {
    private ImageContentBridge() {}

    public static void renderImage(String url, String alt, Modifier modifier, long color, float size, int iconSize,
            boolean clipped, String fallback, Composer composer, int changed, int defaults) {
        ImageContentKt.renderImage(url, alt, modifier != null ? modifier : Modifier.Companion, color, size, iconSize,
                clipped, fallback, composer, changed, defaults);
    }
}
