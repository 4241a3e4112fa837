package com.fensanix.sdk.model.repository.send

import com.fensanix.sdk.model.pojo.message.ClientMessage

/** The client's messages on their way to the server, by their client-side id (timestamp). */
data class SendMessageState(val messages: List<ClientMessage> = emptyList())
