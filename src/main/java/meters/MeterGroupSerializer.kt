/*
 * Converts MeterGroup to and from kotlinx.serialization structures with three required elements in
 * a fixed order: groupId and listId as strings, and list as a list of MeterItem. The descriptor
 * and childSerializers name the same elements at indices 0 to 2. Both deserialize and serialize
 * take the list's serializer from MeterGroup.childSerializers at index 2. Decoding accepts
 * elements in whatever order the decoder reports them and records each index in a bit mask. It
 * builds the group only once all three elements have been seen, and encoding always writes all
 * three.
 */
package meters

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object MeterGroupSerializer : GeneratedSerializer<MeterGroup> {

    /**
     * Formats that record type names use this serial name rather than the Kotlin class name. The
     * element count 3 must match the three addElement calls, and isOptional = false makes every
     * element required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.sellenex.kmp.sg.front.meters.MeterGroup", this@MeterGroupSerializer, 3).apply {
        addElement("groupId", isOptional = false)
        addElement("listId", isOptional = false)
        addElement("list", isOptional = false)
    }

/**
 * The order must follow the descriptor's element indices, because serializers are matched to
 * elements by position.
 */
override fun childSerializers(): Array<KSerializer<*>> { 
        return arrayOf(
            String.serializer(), String.serializer(), MeterGroup.childSerializers[2].value
        ) 
    }

@Suppress("UNCHECKED_CAST")
override fun deserialize(decoder: Decoder): MeterGroup {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // bit mask of the elements that were present in the input
        var seen = 0
        // These start as null and are assigned only when their index arrives, so an element that
        // never arrives leaves its bit unset in seen.
        var groupId: String? = null
        var listId: String? = null
        var list: List<MeterItem>? = null

        // Each pass decodes one element. A repeated string index overwrites the earlier value, and
        // a repeated list index passes the earlier list to decodeSerializableElement as its
        // previous value.
        loop@while (true) { 
            // Any index outside 0 to 2 ends decoding with UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) { 
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    groupId = composite.decodeStringElement(descriptor,0)
                    // The bits are groupId 1, listId 2 and list 4, so 7 means all three arrived.
                    // For example, input holding only groupId and list gives 1 or 4 = 5.
                    seen = seen or 1
                }
                1 -> {
                    listId = composite.decodeStringElement(descriptor,1)
                    seen = seen or 2
                }
                2 -> {
                    list = composite.decodeSerializableElement(descriptor,2,MeterGroup.childSerializers[2].value as KSerializer<List<MeterItem>>, list)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // The mask is checked so that fields absent from the input are reported before the
        // constructor is called.
        if (seen and 7 != 7) throwMissingFieldException(seen, 7, descriptor)
        // The !! operators cannot fail here, because the mask check guarantees that each variable
        // was assigned.
        return MeterGroup(groupId!!,listId!!,list!!)
    }

@Suppress("UNCHECKED_CAST")
override fun serialize(encoder: Encoder, `value`: MeterGroup) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor,0,`value`.groupId)
        composite.encodeStringElement(descriptor,1,`value`.listId)
        // The list uses the same unchecked cast to KSerializer<List<MeterItem>> as deserialize, so
        // both directions share one element serializer.
        composite.encodeSerializableElement(descriptor,2,MeterGroup.childSerializers[2].value as KSerializer<List<MeterItem>>, `value`.list)
        composite.endStructure(descriptor)
    }

/**
 * MeterGroup takes no type parameters, so there are no serializers to supply.
 */
override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
