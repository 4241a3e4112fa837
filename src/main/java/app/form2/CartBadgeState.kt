/*
 * Holds the cart badge count as a state flow, exposed read-only. It also keeps a scope on the
 * given dispatcher and the current refresh job.
 */
package app.form2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class CartBadgeState(
    dispatcher: CoroutineDispatcher,
    val enabledMutableStateFlow: MutableStateFlow<Boolean>
) {
    /**
     * Starts at zero until a refresh sets it.
     */
    val countFlow = MutableStateFlow(0)
    val count: StateFlow<Int> = countFlow.asStateFlow()
    val scope: CoroutineScope = CoroutineScope(dispatcher)
    var refreshJob: Job? = null
}
