/*
 * Card address model with eight elements: four strings, a type, an optional cadastral string and
 * two lists. Its companion holds the lazily built serializers that GxCardAddressSerializer fetches
 * by element index, plus a default empty instance.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = GxCardAddressSerializer::class)
data class GxCardAddress(
    val id: String,
    val name: String,
    val description: String,
    val type: AddressType,
    val order: String,
    val cadastral: String?,
    val actions: List<GxCardAddressAction>,
    val lines: List<GxCardAddressLine>
) {
    /**
     * Only slots 3, 6 and 7 are filled; the null slots are string elements that the serializer
     * handles directly. With PUBLICATION mode, several threads may compute a value, but only one
     * is kept.
     */
    companion object {
        // Lazily created serializers for the non-string elements, indexed by element position
        val serializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { AddressType.serializer() },
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(GxCardAddressAction.serializer()) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(app.invoices.GxCardLine.Companion.serializer() as KSerializer<GxCardAddressLine>) }
        )

        /**
         * Default instance with blank strings, SIMPLE type, null cadastral, empty lists and a
         * fixed display name.
         */
        val EMPTY = GxCardAddress("", "Адрес не указан", "", AddressType.SIMPLE, "", null, emptyList(), emptyList())
    }
}
