package com.fensanix.sdk.model.repository.unsupported

import com.fensanix.sdk.model.pojo.socket.SocketMessage

/** Socket messages of a kind the chat can't show, oldest first (shown as "unsupported"). */
data class UnsupportedState(val messages: List<SocketMessage> = emptyList())
