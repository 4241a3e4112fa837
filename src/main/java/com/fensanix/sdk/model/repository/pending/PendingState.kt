package com.fensanix.sdk.model.repository.pending

import com.fensanix.sdk.model.pojo.message.ClientMessage

/** A message the client wrote while the chat was not connected; it is sent once it connects. */
data class PendingState(val message: ClientMessage? = null)
