package com.fensanix.sdk.model.pojo.message

/**
 * Null or blank gives (0, 0). "12.345" gives (12, 345). Parts that are not numbers become 0. Only
 * the first two parts are used.
 */
internal fun String?.splitIdTimestamp(): Pair<Long, Long> {
  return if (this.isNullOrBlank()) {
    Pair(0, 0)
  } else {
    val splitTimestamp = this.split(".")
    if (splitTimestamp.size > 1) {
      val id = splitTimestamp[0].toLongOrNull() ?: 0
      val timestamp = splitTimestamp[1].toLongOrNull() ?: 0
      Pair(id, timestamp)
    } else {
      Pair(splitTimestamp[0].toLongOrNull() ?: 0, 0)
    }
  }
}

/**
 * A message from the chat history: [id] is "<message id>.<timestamp>" as the server sends it,
 * [from] the sender (an agent id, or the client's id for its own messages).
 */
data class HistoryMessage(
    val id: String,
    val type: String,
    val data: String,
    val from: String? = null,
    val to: String? = null
) {
    val messageId: Long get() = id.splitIdTimestamp().first
    val timestamp: Long get() = id.splitIdTimestamp().second
}
