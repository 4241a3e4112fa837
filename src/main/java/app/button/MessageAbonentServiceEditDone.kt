/*
 * Immutable message carrying one guid, with value-based equality as a data class.
 */
package app.button

data class MessageAbonentServiceEditDone(val guid: String)
