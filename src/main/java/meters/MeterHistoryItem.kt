/*
 * Holds one meter's history entry along with its meter and group, and is serialized through
 * MeterHistoryItemSerializer instead of the plugin default.
 */
package meters

import app.serialization2.CLocalDateTime
import kotlinx.serialization.Serializable

@Serializable(with = MeterHistoryItemSerializer::class)
public data class MeterHistoryItem(
  public val meter: MeterItem,
  public val meters: MetersItem,
  public val name: String,
  public val month: String,
  public val indication: String,
  public val date: CLocalDateTime,
  public val consum: String,
  public val warning: String?
)
