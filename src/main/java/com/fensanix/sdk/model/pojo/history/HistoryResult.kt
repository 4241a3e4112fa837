package com.fensanix.sdk.model.pojo.history

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The client's earlier messages (SdkApi.getHistory), oldest first. */
@JsonClass(generateAdapter = true)
data class HistoryResult(
    @Json(name = "messages") val messages: List<SocketMessage> = emptyList(),
    @Json(name = "has_more") val hasMore: Boolean = false
)
