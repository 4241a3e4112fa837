/*
 * Carries an id plus a nullable list and a nullable throwable.
 */
package app.button

data class MessageChooseFiles(val id: String, val list: List<*>?, val throwable: Throwable?)
