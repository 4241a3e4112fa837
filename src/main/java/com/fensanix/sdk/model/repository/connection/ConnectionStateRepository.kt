/*
 * Gives the connection state both as LiveData and as a value that can be read at once.
 */
package com.fensanix.sdk.model.repository.connection

import androidx.lifecycle.LiveData

interface ConnectionStateRepository {
    val observableState: LiveData<ConnectionState>
    val state: ConnectionState
    fun setState(state: ConnectionState)
    fun isConnected(): Boolean = state == ConnectionState.CONNECTED
}
