package com.fensanix.sdk.socket.handler

import com.fensanix.sdk.model.pojo.socket.SocketMessage

/** Handles one type of socket frame (e.g. "atom/me.id"). */
interface SocketMessageDelegate {
    fun handle(message: SocketMessage)
}
