/*
 * Serializable value for one agent built from the repository's raw data, where name, ids, image
 * URL, type and both flags are non-null and the rest optional.
 */
package cart

import agents.AgentType
import kotlinx.serialization.Serializable
import money.Money

@Serializable
data class GAgent(
    val name: String,
    val shortName: String,
    val agentId: Int,
    val maxSumm: Money?,
    val desc: String?,
    val imageUrl: String,
    val agentType: AgentType,
    val deepLink: String?,
    val enabled: Boolean,
    val interceptUrl: String?,
    val advertisingAllowed: Boolean,
    val advertising: GAdvertising?,
)
