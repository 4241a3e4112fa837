package app.runtime

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ConnectionSource {
    /**
     * Star projections: callers cannot rely on any element type.
     */
    fun getConnectionState(): StateFlow<*>
    fun getEvents(): Flow<*>
    suspend fun refresh()
}
