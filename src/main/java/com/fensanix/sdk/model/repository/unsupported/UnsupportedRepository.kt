/*
 * Contract for collecting socket messages that cannot be shown, observed as LiveData.
 */
package com.fensanix.sdk.model.repository.unsupported

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.socket.SocketMessage

interface UnsupportedRepository {
    val observableState: LiveData<UnsupportedState>
    fun addMessage(message: SocketMessage)
    fun clear()
}
