/*
 * Carries one eventUUID string; equal instances share the same value.
 */
package app.button

data class MessageCalcPayableCount(val eventUUID: String)
