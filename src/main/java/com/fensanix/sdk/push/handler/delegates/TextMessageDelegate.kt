package com.fensanix.sdk.push.handler.delegates

import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.support.async.Schedulers

/** An agent's text message ("JV_MESSAGE"). */
class TextMessageDelegate(context: SdkContext, schedulers: Schedulers) : GeneralPushMessageDelegate(context, schedulers)
