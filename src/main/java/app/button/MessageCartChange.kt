/*
 * Carries a list of unspecified element type; equality compares list contents.
 */
package app.button

data class MessageCartChange(val list: List<*>)
