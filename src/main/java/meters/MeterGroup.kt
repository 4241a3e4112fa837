/*
 * A serializable group of meters, keyed by groupId and listId.
 */
package meters

import kotlinx.serialization.Serializable

@Serializable
data class MeterGroup(
    val groupId: String,
    val listId: String,
    val list: List<MeterItem>,
)
