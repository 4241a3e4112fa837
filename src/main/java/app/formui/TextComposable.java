package app.formui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/**
 * A plain text line, Text(text, modifier) with the theme's defaults, under the lowered call form:
 * the composer, the changed flags and the default mask (bit 1: modifier).
 */
public final class TextComposable {
    private TextComposable() {}

    public static void Text(String text, Modifier modifier, Composer composer, int changed, int defaults) {
        // Every Text parameter after text and modifier takes its default (bits 2..16).
        material.Texts.text(text, (defaults & 2) != 0 ? Modifier.Companion : modifier, 0L, 0L, null, 0L, null, 0L,
                0, false, 0, 0, null, null, composer, changed & 0x7e, 0, 131068);
    }
}
