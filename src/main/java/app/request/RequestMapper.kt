/*
 * Resolves a text style for use by filling in defaults. buildConfig reads the attribute groups in
 * style.a and style.b and replaces each attribute that is null or marked unset with a fixed
 * default. It picks the text direction from the given layout direction and returns a newly built
 * m0_2.
 */
package app.request

import c5.l
import c5.n_2
import c5.p_2
import c5.r_2
import d5.m_2
import kotlin.NoWhenBranchMatchedException
import o3.n0_2
import r4.d0_2
import r4.e0
import r4.f0_2
import r4.m0_2
import r4.t_2
import r4.u_2
import v4.q_2
import v4.v_2

object RequestMapper {
    @JvmField
    var defaultSettings: RequestSettings? = null

    @JvmField
    var initialized = false

    /** Returns a copy of [style] where every unspecified attribute is replaced by its default value. */
    @JvmStatic
    fun buildConfig(style: m0_2, direction: m_2): m0_2 {
        val spanStyle = style.a
        val foreground = spanStyle.a
        // A foreground equal to n_2.a counts as unset and is replaced by the value e0.c produces.
        val textForeground = if (foreground == n_2.a) e0.c.invoke() as p_2 else foreground
        val fontSize = spanStyle.b
        // The upper byte holds the unit type; zero means the size is unspecified.
        val resolvedFontSize = if ((fontSize and 0xff00000000L) == 0L) f0_2.a else fontSize
        val fontWeight = spanStyle.c ?: v_2.v
        // A missing font style or synthesis falls back to the raw values 0 and 65535, wrapped in
        // their types.
        val fontStyle = v4.p_2(spanStyle.d?.a ?: 0)
        val fontSynthesis = q_2(spanStyle.e?.a ?: 65535)
        val fontFamily = spanStyle.f ?: v4.j_2.c
        val featureSettings = spanStyle.g ?: ""
        val letterSpacing = spanStyle.h
        // Letter spacing is tested the same way as font size. For example, 0x100000000 has a bit
        // set in the masked byte and is kept, while any value below 2^32 becomes f0_2.b.
        val resolvedLetterSpacing = if ((letterSpacing and 0xff00000000L) == 0L) f0_2.b else letterSpacing
        val baselineShift = c5.a_2(spanStyle.i?.a ?: 0.0f)
        val geometricTransform = spanStyle.j ?: c5.q_2.c
        val localeList = spanStyle.k ?: y4.c_2.a.c()
        val background = spanStyle.l
        // 16 is the value of an unspecified color.
        val resolvedBackground = if (background == 16L) f0_2.c else background
        val decoration = spanStyle.m ?: l.b
        val shadow = spanStyle.n ?: n0_2.d
        val drawStyle = spanStyle.p ?: q3.g_2.a
        // The arguments follow the constructor's order, and spanStyle.o passes through unchanged.
        val resolvedSpanStyle = d0_2(
            textForeground,
            resolvedFontSize,
            fontWeight,
            fontStyle,
            fontSynthesis,
            fontFamily,
            featureSettings,
            resolvedLetterSpacing,
            baselineShift,
            geometricTransform,
            localeList,
            resolvedBackground,
            decoration,
            shadow,
            spanStyle.o,
            drawStyle
        )

        val paragraphStyle = style.b
        var textAlign = paragraphStyle.a
        // Int.MIN_VALUE marks an unset alignment, which becomes 5.
        if (textAlign == Int.MIN_VALUE) {
            textAlign = 5
        }
        val textDirection = paragraphStyle.b
        // The values 3 and Int.MIN_VALUE depend on the layout direction. With ordinal 0, 3 becomes
        // 4 and unset becomes 1, and with ordinal 1 they become 5 and 2. Other values are kept,
        // and any other ordinal throws.
        val resolvedTextDirection = when (textDirection) {
            3 -> when (direction.ordinal) {
                0 -> 4
                1 -> 5
                else -> throw NoWhenBranchMatchedException()
            }
            Int.MIN_VALUE -> when (direction.ordinal) {
                0 -> 1
                1 -> 2
                else -> throw NoWhenBranchMatchedException()
            }
            else -> textDirection
        }
        val lineHeight = paragraphStyle.c
        // Line height uses the same unit-byte test, and an unset value becomes u_2.a.
        val resolvedLineHeight = if ((lineHeight and 0xff00000000L) == 0L) u_2.a else lineHeight
        val textIndent = paragraphStyle.d ?: r_2.c
        // A line break of 0 becomes c5.e_2.b, and a hyphens value of Int.MIN_VALUE becomes 1.
        val lineBreak = if (paragraphStyle.g == 0) c5.e_2.b else paragraphStyle.g
        val hyphens = if (paragraphStyle.h == Int.MIN_VALUE) 1 else paragraphStyle.h
        val textMotion = paragraphStyle.i ?: c5.t_2.c
        // paragraphStyle.e and paragraphStyle.f are carried over without defaults.
        val resolvedParagraphStyle = t_2(
            textAlign,
            resolvedTextDirection,
            resolvedLineHeight,
            textIndent,
            paragraphStyle.e,
            paragraphStyle.f,
            lineBreak,
            hyphens,
            textMotion
        )
        // style.c is passed on as it is, and only the two attribute groups are rebuilt.
        return m0_2(resolvedSpanStyle, resolvedParagraphStyle, style.c)
    }
}
