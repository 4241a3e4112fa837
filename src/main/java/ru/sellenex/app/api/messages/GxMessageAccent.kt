/*
 * Serializable tone of a message: neutral, negative or positive.
 */
package ru.sellenex.app.api.messages

import kotlinx.serialization.Serializable

@Serializable
enum class GxMessageAccent {
  Neutral,
  Negative,
  Positive,
  ;
}
