/*
 * Pairs a card PAN with its counter records as one immutable value.
 */
package app.cards

import abonent.payment.CounterRecord

data class CountersResult(
    val pan: String,
    val items: List<CounterRecord>,
)
