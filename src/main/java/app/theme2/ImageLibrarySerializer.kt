/*
 * Serializes ImageLibrary as a structure with a single required "map" element. The element
 * serializer comes from the lazy entry in ImageLibrary.childSerializers and is cast to the nested
 * map type. Decoding fails when "map" is absent, even though the data class defaults it to an
 * empty map. Encoding always writes the map, including when it is empty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.theme2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.json.JsonElement

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object ImageLibrarySerializer : GeneratedSerializer<ImageLibrary> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.sellenex.app.theme.GxAppThemeImagesLib", this, 1).apply {
            // `false` makes "map" required, which overrides the constructor's emptyMap default
            // during decoding.
            addElement("map", false)
        }

    /**
     * Reading `.value` creates the serializer on first use; with PUBLICATION mode, concurrent
     * first calls may each build one, but only one instance is kept.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ImageLibrary.childSerializers[0].value as KSerializer<*>)

    override fun deserialize(decoder: Decoder): ImageLibrary {
        val decbinput = decoder.beginStructure(descriptor)
        var field_map: Map<String, Map<String, Map<String, JsonElement>>>? = null
        var loop = true
        var readFieldBits = 0
        while (loop) {
            val index = decbinput.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 ->{
                    // The cast is unchecked, and the warning is suppressed on the object.
                    field_map = decbinput.decodeSerializableElement(
                        descriptor,
                        0,
                        ImageLibrary.childSerializers[0].value as KSerializer<Map<String, Map<String, Map<String, JsonElement>>>>,
                        field_map
                    )
                    readFieldBits = readFieldBits or 0b00000001
                }
                else -> throw UnknownFieldException(index)
            }
        }
        decbinput.endStructure(descriptor)
        // "map" is a required element
        if (0b00000001 != (readFieldBits and 0b00000001)) {
            throwMissingFieldException(readFieldBits, 0b00000001, descriptor)
        }
        return ImageLibrary(
            map = field_map!!
        )
    }

    override fun serialize(encoder: Encoder, value: ImageLibrary) {
        val compositeOutput = encoder.beginStructure(descriptor)

        // There is no shouldEncodeElementDefault check here, so the map is emitted even when it
        // equals the empty default.
        compositeOutput.encodeSerializableElement(
            descriptor,
            0,
            ImageLibrary.childSerializers[0].value as KSerializer<Map<String, Map<String, Map<String, JsonElement>>>>,
            value.map
        )
        compositeOutput.endStructure(descriptor)
    }

    /**
     * ImageLibrary has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

}
