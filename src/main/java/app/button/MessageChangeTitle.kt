/*
 * Carries a new title string; equality and hashing follow that value.
 */
package app.button

data class MessageChangeTitle(val title: String)
