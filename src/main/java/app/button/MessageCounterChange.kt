/*
 * Carries an optional id; MessageCounterChange() builds one with a null id.
 */
package app.button

data class MessageCounterChange(val id: String? = null)
