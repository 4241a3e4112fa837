/*
 * Holds one account's pan, optional phone and email, and three lists. Its companion keeps list
 * serializers that are built on first use, stored in an array that GxAccountSerializer reads by
 * property index.
 */
package app.gx.model

import kotlinx.serialization.builtins.ListSerializer
import pl.j_2

@j_2
data class GxAccount(
    val pan: String,
    val detailCards: List<GxAccountDetailCard>,
    val phone: String?,
    val email: String?,
    val pinedMessages: List<GxBankMessage>,
    val rights: List<GxAccountUserRight>
) {
    companion object {
        // Serializers of the list properties, indexed by property position
        @JvmField
        val lazySerializers = arrayOfNulls<kotlin.Lazy<Any>>(
            6
        ).apply {
            // Only slots 1, 4 and 5 are filled; slots 0, 2 and 3 stay null. With PUBLICATION mode,
            // concurrent first reads may each run the builder, but only one value is kept.
            this[1] = kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(GxAccountDetailCard.serializer()) }
            this[4] = kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(GxBankMessage.serializer()) }
            this[5] = kotlin.lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(GxAccountUserRight.serializer()) }
        }
    }
}
