/*
 * Serializable record tying a counterId to a history period and its nullable, mutable list of
 * items.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import app.serialization2.CLocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class CounterIndications(
  var counterId: Long?,
  var historyPeriodBegin: CLocalDateTime?,
  var historyPeriodEnd: CLocalDateTime?,
  var items: MutableList<CounterIndicationsItem?>?
) {
  /**
   * Empty constructor leaves all four fields null.
   */
  constructor() : this(null, null, null, null)
}
