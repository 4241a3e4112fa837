/*
 * Holds the chat history with its loaded, unread and last-read values; every change comes through
 * these methods.
 */
package com.fensanix.sdk.model.repository.history

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.socket.SocketMessage

interface HistoryRepository {
    val observableState: LiveData<HistoryState>
    fun addMessages(messages: List<SocketMessage>)
    fun setLoaded(loaded: Boolean)
    fun setHasUnread(hasUnread: Boolean)
    fun markAsRead(messageId: String)
    fun clear()
}
