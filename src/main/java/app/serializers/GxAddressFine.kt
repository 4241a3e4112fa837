/*
 * Data holding four required string fields, which are read and written by GxAddressFineSerializer.
 */
package app.serializers

import kotlinx.serialization.Serializable

@Serializable(with = GxAddressFineSerializer::class)
data class GxAddressFine(
    val id: String,
    val name: String,
    val description: String,
    val order: String
)
