package com.fensanix.sdk.socket.endpoint

import com.fensanix.sdk.model.storage.SharedStorage

/**
 * The socket address (ws[s]://<chat server host>/atom/<site id>:<widget id>?token=…&client_id=…), or
 * null while the config (host, site) is not known.
 */
class DefaultSocketEndpointProvider(private val storage: SharedStorage) {
    fun getEndpoint(): String? {
        val host = storage.chatserverHost
        if (host.isBlank() || storage.siteId == 0L || storage.widgetId.isBlank()) return null
        val base = if (host.startsWith("ws://") || host.startsWith("wss://")) host else "wss://$host"
        return "$base/atom/${storage.siteId}:${storage.widgetId}?token=${storage.userToken}&client_id=${storage.clientId}"
    }
}
