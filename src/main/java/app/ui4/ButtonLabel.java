/*
 * Two static entry points take the whole argument list of a text call and pass it on unchanged.
 * label forwards to Label, and Label makes the material.Texts.text call, so both names render the
 * same text with the same composer and flags.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;

/** material3's Text(String, ...) under the name lowered button labels use (see material.Texts for the argument order). */
public final class ButtonLabel {
    /**
     * No instances are made; only the static methods are used.
     */
    private ButtonLabel() {}

    public static void Label(String text, Modifier modifier, long color, long fontSize, FontFamily fontFamily,
            long letterSpacing, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines,
            int minLines, Object onTextLayout, TextStyle style, Composer composer, int changed, int changed1,
            int defaults) {
        // Both changed words and the default mask go along untouched, so material.Texts.text alone
        // decides how they are read.
        material.Texts.text(text, modifier, color, fontSize, fontFamily, letterSpacing, textAlign, lineHeight, overflow,
                softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults);
    }

    public static void label(String text, Modifier modifier, long color, long fontSize, FontFamily fontFamily,
            long letterSpacing, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines,
            int minLines, Object onTextLayout, TextStyle style, Composer composer, int changed, int changed1,
            int defaults) {
        Label(text, modifier, color, fontSize, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap,
                maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults);
    }
}
