/*
 * Composable button body that takes the filled state, icon text, labels and hint as constructor
 * values and draws them in sequence. First comes either an h7_2.b element with a spacing call, or
 * an image through ImageContent.render. Then comes an optional subtitle, and last an optional hint
 * line.
 */
package app.form3

import u2.*
import app.button.ImageContent
import app.ui4.h7_2
import material.Texts
import app.ui4.va_2
import app.ui4.wa_2
import theme.AppTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class FillingButtonContent(
    val filled: Boolean,
    val hasLabel: Boolean,
    val text: String,
    val iconSize: Float,
    val enabled: Boolean,
    val subtitle: String?,
    val hint: String?,
) : Function3<z1.m1_2, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(m1: z1.m1_2, r: androidx.compose.runtime.Composer, intValue: Int) {
        // This check uses mask 0x11 rather than 3. For intValue 16, the first argument is 0 and
        // the second is false.
        if (r.N(intValue and 1, (intValue and 0x11) != 16)) {
            val b = Modifier
            // When filled, text and iconSize are not used. Otherwise text and iconSize go to
            // ImageContent.render, along with enabled.
            if (filled) {
                r.W(1693085884)
                h7_2.b(androidx.compose.foundation.layout.d_2.l(b, 21), 0L, 2, 0L, 0, r, 390, 26)
                z1.c_2.b(androidx.compose.foundation.layout.d_2.p(b, AppTheme.dimens(r).spacing.small), r)
                r.q(false)
            } else {
                r.W(1693382647)
                val r1: androidx.compose.ui.Modifier
                if (hasLabel) {
                    r.W(470274637)
                    // The label icon modifier is applied only when a label follows. Without one,
                    // the bare Modifier is passed.
                    r1 = AppTheme.labelIconModifier(b, r)
                    r.q(false)
                } else {
                    r.W(470275209)
                    r.q(false)
                    r1 = b
                }
                ImageContent.render(text, null, r1, 0L, iconSize, 0, enabled, null, r, 48, 168)
                r.q(false)
            }
            // The subtitle line is drawn only when hasLabel is set, and a null subtitle becomes an
            // empty string.
            if (hasLabel) {
                r.W(1693699684)
                val v = subtitle
                Texts.text(v ?: "", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, r, 0, 0, 131070)
            } else {
                r.W(1690574977)
            }
            r.q(false)
            var w = hint
            // A hint that is null or only whitespace counts as absent. For example, "  " trims to
            // length 0 and no hint text is drawn.
            if (w == null || w.trim().length <= 0) {
                w = null
            }
            if (w == null) {
                r.W(1693852296)
            } else {
                r.W(1693852297)
                val o4 = (r.k(wa_2.a) as va_2).o
                val w1 = (r.k(q2.x0_2.a) as androidx.compose.material3.ColorScheme).w
                // The hint uses style o and the ColorScheme's w colour, with a_2.q applied to the
                // bare Modifier.
                Texts.text(w, androidx.compose.foundation.layout.a_2.q(b, 0.0F, 0.0F, 0.0F, 12, 7), w1, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, o4, r, 48, 0, 65528)
            }
            r.q(false)
        } else {
            r.Q()
        }
    }
}
