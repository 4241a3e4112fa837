package app.theme2

import serialization.g1_2
import serialization.i1_2
import serialization.m0_2
import serialization.v1_2

/**
 * Element indices 0..5 tie the descriptor, childSerializers, serialize and deserialize together.
 * Change all four in step.
 */
object FontSerializer : vl.e0<ThemeFont> {

    /**
     * The serial name and element names define the encoded form. Renaming them breaks data already
     * written.
     */
    override val descriptor: tl.g_2 =
        i1_2("ru.sellenex.app.theme.GxAppThemeFont", this, 6).apply {
            j("fontFamilyName", false)
            j("fontFamilyStyle", false)
            j("fontSize", false)
            j("fontWeight", false)
            j("letterSpacing", false)
            j("lineHeight", false)
        }

    /**
     * Order matches element indices: two strings, two ints, the double at 4, then an int.
     */
    override fun childSerializers(): Array<pl.c_2<*>> {
        return arrayOf(
            v1_2,
            v1_2,
            m0_2,
            m0_2,
            vl.w_2,
            m0_2
        )
    }

    override fun serialize(encoder: ul.d_2, value: ThemeFont) {
        val composite = encoder.b(descriptor)

        composite.D(descriptor, 0, value.fontFamilyName)
        composite.D(descriptor, 1, value.fontFamilyStyle)
        composite.E(2, value.fontSize, descriptor)
        composite.E(3, value.fontWeight, descriptor)
        composite.v(descriptor, 4, value.letterSpacing)
        composite.E(5, value.lineHeight, descriptor)

        composite.c(descriptor)
    }

    /**
     * Elements may arrive in any order. Each one sets its bit in bitMask.
     */
    override fun deserialize(decoder: ul.c_2): ThemeFont {
        val composite = decoder.b(descriptor)

        var fontFamilyName: String? = null
        var fontFamilyStyle: String? = null
        // These zeros are only placeholders, and 0 is a valid value. Presence is judged by
        // bitMask, never by these values.
        var fontSize = 0
        var fontWeight = 0
        var letterSpacing = 0.0
        var lineHeight = 0

        var bitMask = 0

        var index: Int
        while (true) {

            // -1 ends the loop. A repeated index overwrites the earlier value, and its bit is
            // already set.
            index = composite.u(descriptor)
            when (index) {
                -1 -> {
                    break
                }

                0 -> {
                    fontFamilyName = composite.D(descriptor, index)
                    bitMask = bitMask or (1 shl 0)
                }

                1 -> {
                    fontFamilyStyle = composite.D(descriptor, index)
                    bitMask = bitMask or (1 shl 1)
                }

                2 -> {
                    fontSize = composite.B(descriptor, index)
                    bitMask = bitMask or (1 shl 2)

                }

                3 -> {
                    fontWeight = composite.B(descriptor, index)
                    bitMask = bitMask or (1 shl 3)

                }

                4 -> {
                    letterSpacing = composite.n(descriptor, index)
                    bitMask = bitMask or (1 shl 4)
                }

                5 -> {
                    lineHeight = composite.B(descriptor, index)
                    bitMask = bitMask or (1 shl 5)
                }

                else -> throw pl.n_2(index)
            }
        }
        // The structure is closed before the presence check, so a complete read always ends it.
        composite.c(descriptor)

        // all six fields are required
        if (63 != (bitMask and 0x3f)) {
            // 63 is 0b111111, one bit per field. Any unset bit means a missing element.
            g1_2.h(bitMask, 63, descriptor)
        }
        // The !! calls depend on the bit check above covering both string fields.
        return ThemeFont(
            fontFamilyName = fontFamilyName!!,
            fontFamilyStyle = fontFamilyStyle!!,
            fontSize = fontSize,
            fontWeight = fontWeight,
            letterSpacing = letterSpacing,
            lineHeight = lineHeight,
        )
    }

    override fun typeParametersSerializers(): Array<pl.c_2<*>> = g1_2.b
}
