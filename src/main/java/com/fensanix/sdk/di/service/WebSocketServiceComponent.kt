package com.fensanix.sdk.di.service

import com.fensanix.sdk.socket.JivoWebSocketService

/** The socket service's sub-component: fills the service's injected fields. */
interface WebSocketServiceComponent {
    fun inject(service: JivoWebSocketService)
}
