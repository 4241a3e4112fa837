/*
 * Value holder whose text field is shown in the SMS confirmation dialog.
 */
package app.auth2

data class RememberMessage(val phone: String, val fromPhone: String, val body: String, val text: String)
