package app.theme2

import serialization.g1_2
import serialization.i1_2

/**
 * All three sizes are required. Each one is a nested ThemeFont written through FontSerializer.
 */
object FontTypeSerializer : vl.e0<FontType> {

    /**
     * The serial name and slot names define the encoded form. The order large, medium, small gives
     * indices 0..2.
     */
    override val descriptor: tl.g_2 =
        i1_2("ru.sellenex.app.theme.GxAppThemeFontType", this, 3).apply {
            j("large", false)
            j("medium", false)
            j("small", false)
        }

    override fun childSerializers(): Array<pl.c_2<*>> =
        arrayOf(FontSerializer, FontSerializer, FontSerializer)

    override fun serialize(encoder: ul.d_2, value: FontType) {
        val composite = encoder.b(descriptor)

        // Writing follows index order, the same order the descriptor declares.
        composite.h(descriptor, 0, FontSerializer, value.large)
        composite.h(descriptor, 1, FontSerializer, value.medium)
        composite.h(descriptor, 2, FontSerializer, value.small)

        composite.c(descriptor)
    }

    override fun deserialize(decoder: ul.c_2): FontType {
        val composite = decoder.b(descriptor)

        var large: ThemeFont? = null
        var medium: ThemeFont? = null
        var small: ThemeFont? = null

        var bitMask = 0

        loop@ while (true) {
            when (val index = composite.u(descriptor)) {
                -1 -> break@loop
                0 -> {
                    // The value read so far is passed in, so a repeated element is decoded with
                    // the earlier one available.
                    large =
                        composite.l(descriptor, index, FontSerializer, large)
                    bitMask = bitMask or (1 shl 0)
                }

                1 -> {
                    medium = composite.l(
                        descriptor,
                        index,
                        FontSerializer,
                        medium
                    )
                    bitMask = bitMask or (1 shl 1)
                }

                2 -> {
                    small =
                        composite.l(descriptor, index, FontSerializer, small)
                    bitMask = bitMask or (1 shl 2)
                }

                else -> throw pl.n_2(index)
            }
        }

        // The structure is ended before the presence check, as in FontSerializer.
        composite.c(descriptor)

        // fail fast if any required field is missing
        if (7 != (bitMask and 7)) {
            // 7 is 0b111, one bit per size. The full mask is required.
            g1_2.h(bitMask, 7, descriptor)
        }

        // The !! calls rely on the mask check having seen all three elements.
        return FontType(
            large = large!!,
            medium = medium!!,
            small = small!!,
        )
    }

    override fun typeParametersSerializers(): Array<pl.c_2<*>> = g1_2.b
}
