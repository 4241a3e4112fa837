/*
 * Reads and writes MeterItemParams field by field, with the ten fields addressed by index 0 to 9.
 * The descriptor fixes names and order, childSerializers lists one serializer per index, and
 * deserialize and serialize use the same serializer per index, so all four places must keep one
 * order. Deserializing collects values and a bit mask of seen fields, then hands both to the
 * MeterItemParams seen0 constructor, which checks the id and nulls absent fields. The
 * recognizeType serializer is taken from MeterItemParams.lazyChildSerializers each time rather
 * than built here.
 */
package meters

import app.serialization2.NumDecimalSerializer
import serialization.v1_2

object MeterItemParamsSerializer : vl.e0<MeterItemParams> {
    /**
     * The true flag goes to exactly the nine fields that default to null in MeterItemParams and
     * false to id, and the count 10 must equal the number of j calls.
     */
    override val descriptor: tl.g_2 = vl.i1_2("ru.sellenex.kmp.sg.front.meters.MeterItemParams", this, 10).apply {
        j("id", false)
        j("newIndication", true)
        j("newIndicationTime", true)
        j("recognizeType", true)
        j("recognizeTime", true)
        j("recognizedFixed", true)
        j("recognizedRaw", true)
        j("imageToSendUrl", true)
        j("imageToShowUrl", true)
        j("imageName", true)
    }

    override fun childSerializers(): Array<pl.c_2<*>> {
        // Slot 3 of the lazy array is forced here; its cast is unchecked, so that slot must hold a
        // ValueSource serializer.
        val arr_load_serializers = MeterItemParams.lazyChildSerializers
        return arrayOf(
                v1_2.a,
                ql.a_2.c(NumDecimalSerializer),
                ql.a_2.c(vl.r0_2.a),
                ql.a_2.c(arr_load_serializers[3]!!.value as pl.c_2<ValueSource>),
                ql.a_2.c(vl.r0_2.a),
                ql.a_2.c(NumDecimalSerializer),
                ql.a_2.c(v1_2.a),
                ql.a_2.c(v1_2.a),
                ql.a_2.c(v1_2.a),
                ql.a_2.c(v1_2.a)
        )
    }

    override fun deserialize(decoder: ul.c_2): MeterItemParams = decoder.b(descriptor).run {
        val arr_load_serializers = MeterItemParams.lazyChildSerializers
        // bit n is set once field n has been decoded
        var seen = 0
        var value_in_id: String? = null
        var value_in_newIndication: app.serialization2.NumDecimal? = null
        var value_in_newIndicationTime: Long? = null
        var value_in_recognizeType: ValueSource? = null
        var value_in_recognizeTime: Long? = null
        var value_in_recognizedFixed: app.serialization2.NumDecimal? = null
        var value_in_recognizedRaw: String? = null
        var value_in_imageToSendUrl: String? = null
        var value_in_imageToShowUrl: String? = null
        var value_in_imageName: String? = null
        var decoding = true
        while (decoding) {
            // A result of -1 ends the loop, 0 to 9 store the field of that index and set bit 1 shl
            // index, and any other index throws pl.n_2 with it.
            when (val div = u(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    // id is read as a plain string with no previous value, unlike the nullable
                    // fields below, which pass their current value to w.
                    value_in_id = D(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    value_in_newIndication = w(descriptor, 1, NumDecimalSerializer, value_in_newIndication)
                    seen = seen or 2
                }
                2 -> {
                    value_in_newIndicationTime = w(descriptor, 2, vl.r0_2.a, value_in_newIndicationTime)
                    seen = seen or 4
                }
                3 -> {
                    value_in_recognizeType = w(descriptor, 3, arr_load_serializers[3]!!.value as pl.c_2<ValueSource>, value_in_recognizeType)
                    seen = seen or 8
                }
                4 -> {
                    value_in_recognizeTime = w(descriptor, 4, vl.r0_2.a, value_in_recognizeTime)
                    seen = seen or 16
                }
                5 -> {
                    value_in_recognizedFixed = w(descriptor, 5, NumDecimalSerializer, value_in_recognizedFixed)
                    seen = seen or 32
                }
                6 -> {
                    value_in_recognizedRaw = w(descriptor, 6, v1_2.a, value_in_recognizedRaw)
                    seen = seen or 64
                }
                7 -> {
                    value_in_imageToSendUrl = w(descriptor, 7, v1_2.a, value_in_imageToSendUrl)
                    seen = seen or 128
                }
                8 -> {
                    value_in_imageToShowUrl = w(descriptor, 8, v1_2.a, value_in_imageToShowUrl)
                    seen = seen or 256
                }
                9 -> {
                    value_in_imageName = w(descriptor, 9, v1_2.a, value_in_imageName)
                    seen = seen or 512
                }
                else -> throw pl.n_2(div)
            }
        }
        // The seen mask, not null checks, decides which fields count as present; a missing id
        // throws in the constructor through throwMissingFieldException.
        c(descriptor)
        MeterItemParams(seen, value_in_id, value_in_newIndication, value_in_newIndicationTime, value_in_recognizeType, value_in_recognizeTime, value_in_recognizedFixed, value_in_recognizedRaw, value_in_imageToSendUrl, value_in_imageToShowUrl, value_in_imageName)
    }

    override fun serialize(encoder: ul.d_2, value: MeterItemParams) = encoder.b(descriptor).run {
        val arr_load_serializers = MeterItemParams.lazyChildSerializers
        // id is always written; each nullable field after it is written when its value is non-null
        // or when this.u(descriptor) returns true, so null fields can be left out of the output
        // and come back as null through the seen bits.
        D(descriptor, 0, value.id)
        if (this.u(descriptor) || value.newIndication != null)
            g(descriptor, 1, NumDecimalSerializer, value.newIndication)
        if (this.u(descriptor) || value.newIndicationTime != null)
            g(descriptor, 2, vl.r0_2.a, value.newIndicationTime)
        if (this.u(descriptor) || value.recognizeType != null)
            g(descriptor, 3, arr_load_serializers[3]!!.value as pl.c_2<ValueSource>, value.recognizeType)
        if (this.u(descriptor) || value.recognizeTime != null)
            g(descriptor, 4, vl.r0_2.a, value.recognizeTime)
        if (this.u(descriptor) || value.recognizedFixed != null)
            g(descriptor, 5, NumDecimalSerializer, value.recognizedFixed)
        if (this.u(descriptor) || value.recognizedRaw != null)
            g(descriptor, 6, v1_2.a, value.recognizedRaw)
        if (this.u(descriptor) || value.imageToSendUrl != null)
            g(descriptor, 7, v1_2.a, value.imageToSendUrl)
        if (this.u(descriptor) || value.imageToShowUrl != null)
            g(descriptor, 8, v1_2.a, value.imageToShowUrl)
        if (this.u(descriptor) || value.imageName != null)
            g(descriptor, 9, v1_2.a, value.imageName)
        c(descriptor)
    }

    override fun typeParametersSerializers(): Array<pl.c_2<*>> = vl.g1_2.b
}
