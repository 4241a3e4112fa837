package com.fensanix.sdk.socket

import websocket.SocketSession

/** The socket listener's compiled helper (androidx.lifecycle.f1_2 case 7; nothing calls that case). */
class `JivoWebSocketService$webSocketListener$1` {
    companion object {
        /** Nothing tells what the listener did here with [session]; it does nothing. */
        @JvmStatic
        fun a(session: SocketSession, service: JivoWebSocketService, handler: SocketErrorHandler) {
        }
    }
}
