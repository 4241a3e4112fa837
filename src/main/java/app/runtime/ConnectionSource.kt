/*
 * Declares a connection source with observable state, a stream of forms and a suspending refresh
 * that returns a Boolean.
 */
package app.runtime

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ConnectionSource {
    val state: StateFlow<*>
    val formsFlow: Flow<*>
    suspend fun refresh(): Boolean
}
