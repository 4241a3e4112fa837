/*
 * Carries the id of a meter plus an optional new reading, its time, how it was recognized and
 * image references. MeterItemParamsSerializer builds it through the seen0 constructor, which turns
 * each absent optional field into null, and reads the recognizeType serializer from
 * lazyChildSerializers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package meters

import app.serialization2.NumDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
data class MeterItemParams(
        val id: String,
        val newIndication: NumDecimal? = null,
        val newIndicationTime: Long? = null,
        val recognizeType: ValueSource? = null,
        val recognizeTime: Long? = null,

        val recognizedFixed: NumDecimal? = null,
        val recognizedRaw: String? = null,
        val imageToSendUrl: String? = null,
        val imageToShowUrl: String? = null,
        val imageName: String? = null
) {

    // Constructor used by the serializer; bits of seen0 mark decoded fields, only the id is required
    constructor(
            seen0: Int,
            id: String?,
            newIndication: NumDecimal?,
            newIndicationTime: Long?,
            recognizeType: ValueSource?,
            recognizeTime: Long?,
            recognizedFixed: NumDecimal?,
            recognizedRaw: String?,
            imageToSendUrl: String?,
            imageToShowUrl: String?,
            imageName: String?
    ) : this(
            kotlin.run {
                // Only the 1 bit (id) is required; each other bit gates one argument, so with
                // seen0 = 0x21 only id and recognizedFixed keep their values and the rest become
                // null even if a non-null value was passed.
                if (1 != (seen0 and 1)) throwMissingFieldException(seen0, 1, MeterItemParams.serializer().descriptor)
                id!!
            },
            if ((seen0 and 2) == 0) null else newIndication,
            if ((seen0 and 4) == 0) null else newIndicationTime,
            if ((seen0 and 8) == 0) null else recognizeType,
            if ((seen0 and 0x10) == 0) null else recognizeTime,
            if ((seen0 and 0x20) == 0) null else recognizedFixed,
            if ((seen0 and 0x40) == 0) null else recognizedRaw,
            if ((seen0 and 0x80) == 0) null else imageToSendUrl,
            if ((seen0 and 0x100) == 0) null else imageToShowUrl,
            if ((seen0 and 0x200) == 0) null else imageName
    )

    /**
     * The serializer reads slot 3 with !!, so that slot must stay non-null; PUBLICATION mode lets
     * racing threads each build the serializer while only one result is kept and seen by all.
     */
    companion object {
        // Serializers of the fields by index, created lazily; only recognizeType needs one
        @JvmField
        val lazyChildSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
                null, null, null,
                lazy(LazyThreadSafetyMode.PUBLICATION) { ValueSource.serializer() },
                null, null, null, null, null, null
        )
    }
}
