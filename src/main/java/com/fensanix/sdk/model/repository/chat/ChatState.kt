package com.fensanix.sdk.model.repository.chat

/** Whether the chat screen is open ([visible]) and whether the server [blacklisted] the client. */
data class ChatState(val visible: Boolean = false, val blacklisted: Boolean = false)
