/*
 * A static passthrough that hands every text argument, the composer and its flag words to
 * material.Texts.text in the same order, adding nothing.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;

/** material3's Text(String, ...) under this name (see material.Texts for the argument order). */
public final class TextLabel {
    private TextLabel() {}

    public static void text(String text, Modifier modifier, long color, long fontSize, FontFamily fontFamily,
            long letterSpacing, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines,
            int minLines, Object onTextLayout, TextStyle style, Composer composer, int changed, int changed1,
            int defaults) {
        // Nothing is checked or converted here, so a null text or style reaches
        // material.Texts.text as it is.
        material.Texts.text(text, modifier, color, fontSize, fontFamily, letterSpacing, textAlign, lineHeight, overflow,
                softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults);
    }
}
