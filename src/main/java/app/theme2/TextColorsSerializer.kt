/*
 * Converts ThemeColors to and from kotlinx.serialization formats as a structure of 37 optional,
 * nullable Long entries, each keyed by a colour name. The two file annotations let this file use
 * the library's internal declarations imported below. The descriptor fixes each entry's name and
 * index, and childSerializers supplies a serializer for each index. deserialize and serialize walk
 * those same indices, so positions 0 to 36 must agree in all four places. Decoding gathers each
 * entry into its own local and records which indices were seen in two bit masks, then builds
 * ThemeColors in one constructor call, while encoding writes non-null entries and lets the encoder
 * decide whether null ones appear.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.theme2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * As a single object, one instance serves every ThemeColors value. It keeps no state between
 * calls, since descriptor is fixed once built and every working value in deserialize and serialize
 * is a local.
 */
object TextColorsSerializer : GeneratedSerializer<ThemeColors> {
    /**
     * Passing this lets the descriptor call childSerializers() to get each element's own
     * descriptor, so element i here describes a nullable Long. The count 37 must equal the number
     * of addElement calls below. The string is the descriptor's serialName, which is separate from
     * the Kotlin class name.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.sellenex.app.theme.GxAppThemeColors", this, 37).apply {
            // The true argument marks each element optional, so an input that omits a key decodes
            // without error and leaves that field null. Element indices follow the order of these
            // calls, starting at 0 for background.
            addElement("background", true)
            addElement("error", true)
            addElement("errorContainer", true)
            addElement("inverseOnSurface", true)
            addElement("inversePrimary", true)
            addElement("inverseSurface", true)
            addElement("onBackground", true)
            addElement("onError", true)
            addElement("onErrorContainer", true)
            addElement("onPrimary", true)
            addElement("onPrimaryContainer", true)
            addElement("onSecondary", true)
            addElement("onSecondaryContainer", true)
            addElement("onSurface", true)
            addElement("onSurfaceVariant", true)
            addElement("onTertiary", true)
            addElement("onTertiaryContainer", true)
            addElement("outline", true)
            addElement("outlineVariant", true)
            addElement("primary", true)
            addElement("primaryContainer", true)
            addElement("scrim", true)
            addElement("secondary", true)
            addElement("secondaryContainer", true)
            addElement("surface", true)
            addElement("surfaceContainer", true)
            addElement("surfaceTint", true)
            addElement("surfaceVariant", true)
            addElement("tertiary", true)
            addElement("tertiaryContainer", true)
            // Indices 30 to 36 are the app-specific entries. While decoding, 30 and 31 still land
            // in mask0, and 32 to 36 spill over into mask1.
            addElement("appSuccess", true)
            addElement("appSuccessContainer", true)
            addElement("appOnSuccessContainer", true)
            addElement("appNeutral", true)
            addElement("appNeutralContainer", true)
            addElement("appOnNeutralContainer", true)
            // Last element, index 36. Any element added after it takes index 37, and the count
            // passed to the descriptor must rise with it.
            addElement("appUrlLink", true)
        }

    /**
     * Returns one serializer per element in index order. The array must keep 37 entries, and
     * position i must match the type read and written at index i, because the descriptor takes its
     * element descriptors from here.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Every entry is this same Long serializer made nullable, so a null in the input is
        // accepted for any colour.
        val none = LongSerializer
        return arrayOf(
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable,
            none.nullable
        )
    }

    /**
     * Reads elements in whatever order the decoder reports them, so key order in the input does
     * not matter. Example: an input with primary 5 and scrim null yields index 19, which stores 5
     * in obj19 and sets 0x80000 in mask0. It then yields index 21, which stores null and sets
     * 0x200000. Every other field stays null.
     */
    override fun deserialize(decoder: Decoder): ThemeColors {
        // Every read goes through this composite decoder, which endStructure closes after the
        // loop.
        val local = decoder.beginStructure(descriptor)
        // Loop flag. It stays 1 until the decoder reports the end of the structure.
        var l = 1
        // mask0 holds bit i for elements 0 to 31, and mask1 holds bit i minus 32 for elements 32
        // to 36. A bit is set whenever its key was present, even if the value was null.
        var mask0 = 0
        var mask1 = 0
        // One slot per element, numbered by index. Each starts null, so an element the input never
        // mentions reaches the constructor as null.
        var obj0: Long? = null
        var obj1: Long? = null
        var obj2: Long? = null
        var obj3: Long? = null
        var obj4: Long? = null
        var obj5: Long? = null
        var obj6: Long? = null
        var obj7: Long? = null
        var obj8: Long? = null
        var obj9: Long? = null
        var obj10: Long? = null
        var obj11: Long? = null
        var obj12: Long? = null
        var obj13: Long? = null
        var obj14: Long? = null
        var obj15: Long? = null
        var obj16: Long? = null
        var obj17: Long? = null
        var obj18: Long? = null
        var obj19: Long? = null
        var obj20: Long? = null
        var obj21: Long? = null
        var obj22: Long? = null
        var obj23: Long? = null
        var obj24: Long? = null
        var obj25: Long? = null
        var obj26: Long? = null
        var obj27: Long? = null
        var obj28: Long? = null
        var obj29: Long? = null
        var obj30: Long? = null
        var obj31: Long? = null
        var obj32: Long? = null
        var obj33: Long? = null
        var obj34: Long? = null
        var obj35: Long? = null
        var obj36: Long? = null

        while (l != 0) {
            // Returns the next element index, or -1 once no elements remain. An index outside 0 to
            // 36 reaches the else branch and aborts decoding with UnknownFieldException.
            val index = local.decodeElementIndex(descriptor)
            when (index) {
                -1    -> l = 0
                // Every numbered branch follows one pattern: decode element i into the slot for i,
                // then set the mask bit for i.
                0    -> {
                    // The current slot is passed as the previous value. A plain Long has nothing
                    // to merge, so if the same key appears twice, the later value replaces the
                    // earlier one.
                    obj0 = local.decodeNullableSerializableElement(descriptor, 0, LongSerializer, obj0)
                    mask0 = mask0 or 0x01
                }
                1    -> {
                    obj1 = local.decodeNullableSerializableElement(descriptor, 1, LongSerializer, obj1)
                    mask0 = mask0 or 0x02
                }
                2    -> {
                    obj2 = local.decodeNullableSerializableElement(descriptor, 2, LongSerializer, obj2)
                    mask0 = mask0 or 0x04
                }
                3    -> {
                    obj3 = local.decodeNullableSerializableElement(descriptor, 3, LongSerializer, obj3)
                    mask0 = mask0 or 0x08
                }
                4    -> {
                    obj4 = local.decodeNullableSerializableElement(descriptor, 4, LongSerializer, obj4)
                    mask0 = mask0 or 0x10
                }
                5    -> {
                    obj5 = local.decodeNullableSerializableElement(descriptor, 5, LongSerializer, obj5)
                    mask0 = mask0 or 0x20
                }
                6    -> {
                    obj6 = local.decodeNullableSerializableElement(descriptor, 6, LongSerializer, obj6)
                    mask0 = mask0 or 0x40
                }
                7    -> {
                    obj7 = local.decodeNullableSerializableElement(descriptor, 7, LongSerializer, obj7)
                    mask0 = mask0 or 0x80
                }
                8    -> {
                    obj8 = local.decodeNullableSerializableElement(descriptor, 8, LongSerializer, obj8)
                    mask0 = mask0 or 0x100
                }
                9    -> {
                    obj9 = local.decodeNullableSerializableElement(descriptor, 9, LongSerializer, obj9)
                    mask0 = mask0 or 0x200
                }
                10    -> {
                    obj10 = local.decodeNullableSerializableElement(descriptor, 10, LongSerializer, obj10)
                    mask0 = mask0 or 0x400
                }
                11    -> {
                    obj11 = local.decodeNullableSerializableElement(descriptor, 11, LongSerializer, obj11)
                    mask0 = mask0 or 0x800
                }
                12    -> {
                    obj12 = local.decodeNullableSerializableElement(descriptor, 12, LongSerializer, obj12)
                    mask0 = mask0 or 0x1000
                }
                13    -> {
                    obj13 = local.decodeNullableSerializableElement(descriptor, 13, LongSerializer, obj13)
                    mask0 = mask0 or 0x2000
                }
                14    -> {
                    obj14 = local.decodeNullableSerializableElement(descriptor, 14, LongSerializer, obj14)
                    mask0 = mask0 or 0x4000
                }
                15    -> {
                    obj15 = local.decodeNullableSerializableElement(descriptor, 15, LongSerializer, obj15)
                    mask0 = mask0 or 0x8000
                }
                16    -> {
                    obj16 = local.decodeNullableSerializableElement(descriptor, 16, LongSerializer, obj16)
                    mask0 = mask0 or 0x10000
                }
                17    -> {
                    obj17 = local.decodeNullableSerializableElement(descriptor, 17, LongSerializer, obj17)
                    mask0 = mask0 or 0x20000
                }
                18    -> {
                    obj18 = local.decodeNullableSerializableElement(descriptor, 18, LongSerializer, obj18)
                    mask0 = mask0 or 0x40000
                }
                19    -> {
                    obj19 = local.decodeNullableSerializableElement(descriptor, 19, LongSerializer, obj19)
                    mask0 = mask0 or 0x80000
                }
                20    -> {
                    obj20 = local.decodeNullableSerializableElement(descriptor, 20, LongSerializer, obj20)
                    mask0 = mask0 or 0x100000
                }
                21    -> {
                    obj21 = local.decodeNullableSerializableElement(descriptor, 21, LongSerializer, obj21)
                    mask0 = mask0 or 0x200000
                }
                22    -> {
                    obj22 = local.decodeNullableSerializableElement(descriptor, 22, LongSerializer, obj22)
                    mask0 = mask0 or 0x400000
                }
                23    -> {
                    obj23 = local.decodeNullableSerializableElement(descriptor, 23, LongSerializer, obj23)
                    mask0 = mask0 or 0x800000
                }
                24    -> {
                    obj24 = local.decodeNullableSerializableElement(descriptor, 24, LongSerializer, obj24)
                    mask0 = mask0 or 0x1000000
                }
                25    -> {
                    obj25 = local.decodeNullableSerializableElement(descriptor, 25, LongSerializer, obj25)
                    mask0 = mask0 or 0x2000000
                }
                26    -> {
                    obj26 = local.decodeNullableSerializableElement(descriptor, 26, LongSerializer, obj26)
                    mask0 = mask0 or 0x4000000
                }
                27    -> {
                    obj27 = local.decodeNullableSerializableElement(descriptor, 27, LongSerializer, obj27)
                    mask0 = mask0 or 0x8000000
                }
                28    -> {
                    obj28 = local.decodeNullableSerializableElement(descriptor, 28, LongSerializer, obj28)
                    mask0 = mask0 or 0x10000000
                }
                29    -> {
                    obj29 = local.decodeNullableSerializableElement(descriptor, 29, LongSerializer, obj29)
                    mask0 = mask0 or 0x20000000
                }
                30    -> {
                    obj30 = local.decodeNullableSerializableElement(descriptor, 30, LongSerializer, obj30)
                    mask0 = mask0 or 0x40000000
                }
                31    -> {
                    obj31 = local.decodeNullableSerializableElement(descriptor, 31, LongSerializer, obj31)
                    // Bit 31 is the sign bit, so it is written as Int.MIN_VALUE. After this branch
                    // mask0 may be negative, which still reads as a plain set of bits.
                    mask0 = mask0 or Int.MIN_VALUE
                }
                32    -> {
                    obj32 = local.decodeNullableSerializableElement(descriptor, 32, LongSerializer, obj32)
                    // The first 32 indices fill mask0, so bit numbering restarts here: index 32
                    // sets bit 0 of mask1.
                    mask1 = mask1 or 0x01
                }
                33    -> {
                    obj33 = local.decodeNullableSerializableElement(descriptor, 33, LongSerializer, obj33)
                    mask1 = mask1 or 0x02
                }
                34    -> {
                    obj34 = local.decodeNullableSerializableElement(descriptor, 34, LongSerializer, obj34)
                    mask1 = mask1 or 0x04
                }
                35    -> {
                    obj35 = local.decodeNullableSerializableElement(descriptor, 35, LongSerializer, obj35)
                    mask1 = mask1 or 0x08
                }
                36    -> {
                    obj36 = local.decodeNullableSerializableElement(descriptor, 36, LongSerializer, obj36)
                    // Highest index, whose 0x10 is bit 4 of mask1. If every key is present, mask0
                    // ends with all 32 bits set, which is -1, and mask1 ends as 0x1F.
                    mask1 = mask1 or 0x10
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Runs only after the loop has seen -1. It lets the decoder finish the structure before
        // the result is built.
        local.endStructure(descriptor)
        // An absent key and an explicit null both leave the colour null.
        return ThemeColors(
            background = obj0,
            error = obj1,
            errorContainer = obj2,
            inverseOnSurface = obj3,
            inversePrimary = obj4,
            inverseSurface = obj5,
            onBackground = obj6,
            onError = obj7,
            onErrorContainer = obj8,
            onPrimary = obj9,
            onPrimaryContainer = obj10,
            onSecondary = obj11,
            onSecondaryContainer = obj12,
            onSurface = obj13,
            onSurfaceVariant = obj14,
            onTertiary = obj15,
            onTertiaryContainer = obj16,
            outline = obj17,
            outlineVariant = obj18,
            primary = obj19,
            primaryContainer = obj20,
            scrim = obj21,
            secondary = obj22,
            secondaryContainer = obj23,
            surface = obj24,
            surfaceContainer = obj25,
            surfaceTint = obj26,
            surfaceVariant = obj27,
            tertiary = obj28,
            tertiaryContainer = obj29,
            appSuccess = obj30,
            appSuccessContainer = obj31,
            appOnSuccessContainer = obj32,
            appNeutral = obj33,
            appNeutralContainer = obj34,
            appOnNeutralContainer = obj35,
            appUrlLink = obj36
        )
    }

    /**
     * Writes elements in ascending index order from 0 to 36, each behind the same kind of guard.
     * Example: take a ThemeColors with only primary set to 5, encoded by Json. With encodeDefaults
     * false, the output has the single key primary with value 5. With encodeDefaults true, all 37
     * keys appear and 36 of them are null.
     */
    override fun serialize(
        encoder: Encoder,
        value: ThemeColors
    ) {
        // All writes for this value go through the returned composite encoder, which endStructure
        // closes at the end.
        val encoder2 = encoder.beginStructure(descriptor)

        // A non-null value is always written. A null value is written only when
        // shouldEncodeElementDefault returns true, and otherwise the key is left out. When the key is left out, decoding this
        // output leaves its mask bit clear. When it is written as null, decoding sets the bit.
        if (encoder2.shouldEncodeElementDefault(descriptor, 0) || value.background != null) {
            // The index passed here must be the one the descriptor gives background, because a
            // format looks up the key name by index.
            encoder2.encodeNullableSerializableElement(descriptor, 0, LongSerializer, value.background)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 1) || value.error != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 1, LongSerializer, value.error)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 2) || value.errorContainer != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 2, LongSerializer, value.errorContainer)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 3) || value.inverseOnSurface != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 3, LongSerializer, value.inverseOnSurface)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 4) || value.inversePrimary != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 4, LongSerializer, value.inversePrimary)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 5) || value.inverseSurface != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 5, LongSerializer, value.inverseSurface)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 6) || value.onBackground != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 6, LongSerializer, value.onBackground)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 7) || value.onError != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 7, LongSerializer, value.onError)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 8) || value.onErrorContainer != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 8, LongSerializer, value.onErrorContainer)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 9) || value.onPrimary != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 9, LongSerializer, value.onPrimary)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 10) || value.onPrimaryContainer != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 10, LongSerializer, value.onPrimaryContainer)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 11) || value.onSecondary != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 11, LongSerializer, value.onSecondary)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 12) || value.onSecondaryContainer != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 12, LongSerializer, value.onSecondaryContainer)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 13) || value.onSurface != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 13, LongSerializer, value.onSurface)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 14) || value.onSurfaceVariant != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 14, LongSerializer, value.onSurfaceVariant)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 15) || value.onTertiary != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 15, LongSerializer, value.onTertiary)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 16) || value.onTertiaryContainer != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 16, LongSerializer, value.onTertiaryContainer)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 17) || value.outline != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 17, LongSerializer, value.outline)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 18) || value.outlineVariant != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 18, LongSerializer, value.outlineVariant)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 19) || value.primary != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 19, LongSerializer, value.primary)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 20) || value.primaryContainer != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 20, LongSerializer, value.primaryContainer)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 21) || value.scrim != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 21, LongSerializer, value.scrim)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 22) || value.secondary != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 22, LongSerializer, value.secondary)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 23) || value.secondaryContainer != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 23, LongSerializer, value.secondaryContainer)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 24) || value.surface != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 24, LongSerializer, value.surface)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 25) || value.surfaceContainer != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 25, LongSerializer, value.surfaceContainer)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 26) || value.surfaceTint != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 26, LongSerializer, value.surfaceTint)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 27) || value.surfaceVariant != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 27, LongSerializer, value.surfaceVariant)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 28) || value.tertiary != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 28, LongSerializer, value.tertiary)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 29) || value.tertiaryContainer != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 29, LongSerializer, value.tertiaryContainer)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 30) || value.appSuccess != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 30, LongSerializer, value.appSuccess)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 31) || value.appSuccessContainer != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 31, LongSerializer, value.appSuccessContainer)
        }
        // Index 32 is the first element that deserialize tracks in mask1 rather than mask0. On the
        // encoding side nothing changes at that boundary.
        if (encoder2.shouldEncodeElementDefault(descriptor, 32) || value.appOnSuccessContainer != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 32, LongSerializer, value.appOnSuccessContainer)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 33) || value.appNeutral != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 33, LongSerializer, value.appNeutral)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 34) || value.appNeutralContainer != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 34, LongSerializer, value.appNeutralContainer)
        }
        if (encoder2.shouldEncodeElementDefault(descriptor, 35) || value.appOnNeutralContainer != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 35, LongSerializer, value.appOnNeutralContainer)
        }
        // Adding a colour needs a new index after 36 in the descriptor, an entry in
        // childSerializers, a branch in deserialize with its mask bit, a constructor argument and
        // a guarded write here. Leaving any one out shifts or drops data.
        if (encoder2.shouldEncodeElementDefault(descriptor, 36) || value.appUrlLink != null) {
            encoder2.encodeNullableSerializableElement(descriptor, 36, LongSerializer, value.appUrlLink)
        }

        // Closes the structure opened above. Without it, a format such as Json would not finish
        // the object it began.
        encoder2.endStructure(descriptor)
    }

    /**
     * ThemeColors is used here without type arguments, so there are no type-parameter serializers
     * to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
