/*
 * Holds at most one pending client message, which can be added, restored or cleared.
 */
package com.fensanix.sdk.model.repository.pending

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.message.ClientMessage

interface PendingRepository {
    val observableState: LiveData<PendingState>
    fun addPending(message: ClientMessage)
    fun restore()
    fun clear()
}
