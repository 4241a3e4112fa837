/*
 * Converts a GxAppTheme to and from a five-element structure in which any element may be absent.
 * Decoding fills nullable locals and a bit mask, and the GxAppTheme mask constructor puts defaults
 * in place of unset elements. Encoding leaves out any element equal to its default unless the
 * format asks for defaults. The two directions therefore round-trip: an omitted element comes back
 * as the same default it was omitted for.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.theme2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object GxAppThemeSerializer : GeneratedSerializer<GxAppTheme> {
    /**
     * Marking all five elements optional records in the descriptor that each may be missing, which
     * matches the default-filling constructor.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.sellenex.app.theme.GxAppTheme", this, 5).apply {
            addElement("version", true)
            addElement("schemes", true)
            addElement("styles", true)
            addElement("imageLibrary", true)
            addElement("gxFormDp", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entry order must match the element indices above; schemes, element 1, is handled by
        // AccentColorsSerializer here and in both deserialize and serialize.
        return arrayOf(
            String.serializer(),
            AccentColorsSerializer,
            GxAppThemeStylesSerializer,
            ImageLibrarySerializer,
            GxFormDpSerializer
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun deserialize(decoder: Decoder): GxAppTheme {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The mask, not nullness, decides which locals the constructor keeps.
        var version: String? = null
        var schemes: GxAppSchemes? = null
        var styles: GxAppThemeStyles? = null
        var imageLibrary: ImageLibrary? = null
        var gxFormDp: GxFormDp? = null
        var isDone = false
        var seen = 0
        while (!isDone) {
            when (val elementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> isDone = true
                0 -> {
                    version = compositeDecoder.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    // The value decoded so far is passed as the previous value, so a repeated key
                    // reaches the serializer together with the earlier result.
                    schemes = compositeDecoder.decodeSerializableElement(descriptor, 1, AccentColorsSerializer, schemes)
                    seen = seen or 2
                }
                2 -> {
                    styles = compositeDecoder.decodeSerializableElement(descriptor, 2, GxAppThemeStylesSerializer, styles)
                    seen = seen or 4
                }
                3 -> {
                    imageLibrary = compositeDecoder.decodeSerializableElement(descriptor, 3, ImageLibrarySerializer, imageLibrary)
                    seen = seen or 8
                }
                4 -> {
                    gxFormDp = compositeDecoder.decodeSerializableElement(descriptor, 4, GxFormDpSerializer, gxFormDp)
                    seen = seen or 16
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // With empty input seen stays 0 and the result equals GxAppTheme(), since every field
        // falls back to its default.
        return GxAppTheme(
            seen = seen,
            version = version,
            schemes = schemes,
            styles = styles,
            imageLibrary = imageLibrary,
            gxFormDp = gxFormDp
        )
    }

    override fun serialize(encoder: Encoder, value: GxAppTheme) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // shouldEncodeElementDefault follows the format's setting, such as encodeDefaults in Json;
        // with it off, a theme whose version is "" writes no version key.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.version != "") {
            compositeEncoder.encodeStringElement(descriptor, 0, value.version)
        }
        // Each field is compared through equals against a freshly built default instance, so these
        // checks and the defaults in GxAppTheme must stay the same values.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.schemes != GxAppSchemes()) {
            compositeEncoder.encodeSerializableElement(descriptor, 1, AccentColorsSerializer, value.schemes)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.styles != GxAppThemeStyles()) {
            compositeEncoder.encodeSerializableElement(descriptor, 2, GxAppThemeStylesSerializer, value.styles)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.imageLibrary != ImageLibrary()) {
            compositeEncoder.encodeSerializableElement(descriptor, 3, ImageLibrarySerializer, value.imageLibrary)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.gxFormDp != GxFormDp()) {
            compositeEncoder.encodeSerializableElement(descriptor, 4, GxFormDpSerializer, value.gxFormDp)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
