/*
 * Holds whether the chat is shown and whether the client is blacklisted.
 */
package com.fensanix.sdk.model.repository.chat

import androidx.lifecycle.LiveData

interface ChatStateRepository {
    val observableState: LiveData<ChatState>
    fun setVisible(visible: Boolean)
    fun setBlacklisted(blacklisted: Boolean)
    fun clear()
}
