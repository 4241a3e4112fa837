/*
 * Serializable message record with an accent and string parameters.
 */
package ru.sellenex.app.api.messages

import kotlinx.serialization.Serializable

@Serializable
@Suppress("SpellCheckingInspection")
data class GxMessage(
  val id: String,

  val name: String,

  val message: String?,

  val url: String?,

  val accent: GxMessageAccent,

  val params: Map<String, String>
) {
  /**
   * Defaults are an empty id and name, a null message and url, the Neutral accent and empty
   * params.
   */
  constructor() : this("", "", null, null, GxMessageAccent.Neutral, emptyMap())
}
