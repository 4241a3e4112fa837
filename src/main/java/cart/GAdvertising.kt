package cart

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = GAdvertisingSerializer::class)
data class GAdvertising(
    val order: String?,
    val name: String?,
    val openGraphUrl: String?,
    val url: String?,
    val description: String?
) {

    // Used by the serializer; seen is the bit mask of decoded fields, all five are required.
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen: Int,
        order: String?,
        name: String?,
        openGraphUrl: String?,
        url: String?,
        description: String?
    ) : this(order, name, openGraphUrl, url, description) {
        // Each low bit marks one field. For example, seen = 15 sets bits 0..3 but lacks bit 4
        // (description), so this throws.
        if (31 != (seen and 31)) {
            throwMissingFieldException(seen, 31, GAdvertisingSerializer.descriptor)
        }
    }
}
