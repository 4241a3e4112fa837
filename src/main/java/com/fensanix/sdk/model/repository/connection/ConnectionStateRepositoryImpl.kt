/*
 * Holds the connection state with no queue of its own.
 */
package com.fensanix.sdk.model.repository.connection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class ConnectionStateRepositoryImpl : ConnectionStateRepository {
    private val _state = MutableLiveData(ConnectionState.INITIAL)

    override val observableState: LiveData<ConnectionState> get() = _state

    @Volatile
    override var state: ConnectionState = ConnectionState.INITIAL
        private set

    override fun setState(state: ConnectionState) {
        // state changes at once; observers get the value later through postValue, and of several
        // quick posts they may see only the last.
        this.state = state
        _state.postValue(state)
    }
}
