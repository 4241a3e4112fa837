/*
 * Serializable record of one history row for a counter, where every field is nullable and mutable.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import app.serialization2.CLocalDateTime
import app.serialization2.NumDecimal
import kotlinx.serialization.Serializable

@Serializable
data class CounterHistoryItem(
  var dateItem: CLocalDateTime?,
  var name: String?,
  var indication: String?,
  var consum: String?,
  var warning: String?,
  var counterId: Long?,
  var consumValue: NumDecimal?
) {
  /**
   * Empty constructor sets all seven fields to null, so an instance can be filled afterwards.
   */
  constructor() : this(null, null, null, null, null, null, null)
}
