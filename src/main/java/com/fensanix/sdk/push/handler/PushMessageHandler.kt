package com.fensanix.sdk.push.handler

import com.fensanix.sdk.model.pojo.push.PushData

/** Hands a chat push to the delegate registered for its notification key. */
class PushMessageHandler(private val delegates: Map<String, PushMessageDelegate>) {
    fun handle(data: PushData): Boolean = delegates[data.notification.key]?.handle(data) ?: false
}
