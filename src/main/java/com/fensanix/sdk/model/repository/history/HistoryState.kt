package com.fensanix.sdk.model.repository.history

import com.fensanix.sdk.model.pojo.socket.SocketMessage

/**
 * The chat history: the [messages] (agent and client, oldest first), whether it was [loaded]
 * from the server, the last message the client saw ([lastReadId]) and whether newer ones wait.
 */
data class HistoryState(
    val messages: List<SocketMessage> = emptyList(),
    val loaded: Boolean = false,
    val lastReadId: String = "",
    val hasUnread: Boolean = false
)
