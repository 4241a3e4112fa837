package common;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/**
 * The account header's picture (title: the account's photo url, drawn at [size] dp) and the logout
 * icon with its label (caption: icon name, label as the fallback): both are renderImage
 * (app.button.ImageContent) in the lowered call form.
 */
public final class Texts {
    private Texts() {}

    public static void title(String url, String alt, Modifier modifier, long color, int size, int iconSize,
            boolean clipped, String fallback, Composer composer, int changed, int defaults) {
        app.button.ImageContentBridge.renderImage(url, alt, modifier, color, size, iconSize, clipped, fallback, composer,
                changed, defaults);
    }

    public static void caption(String url, String alt, Modifier modifier, long color, float size, int iconSize,
            boolean clipped, String fallback, Composer composer, int changed, int defaults) {
        app.button.ImageContentBridge.renderImage(url, alt, modifier, color, size, iconSize, clipped, fallback, composer,
                changed, defaults);
    }
}
