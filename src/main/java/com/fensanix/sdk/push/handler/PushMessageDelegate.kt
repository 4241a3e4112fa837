package com.fensanix.sdk.push.handler

import com.fensanix.sdk.model.pojo.push.PushData

/** Shows one kind of chat push (by its notification key, e.g. "JV_MESSAGE"). */
interface PushMessageDelegate {
    /** True when the push was handled. */
    fun handle(data: PushData): Boolean
}
