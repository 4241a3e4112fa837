/*
 * A serializable bundle of a message, its signature and a PEM string.
 */
package app.runtime

import kotlinx.serialization.Serializable

@Serializable
data class SignedData(
    val message: String,
    val sign: String,
    val pem: String,
) {
}
