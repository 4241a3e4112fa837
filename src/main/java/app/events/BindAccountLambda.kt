/*
 * Loads an invoice for the account through the owner's session manager, then switches to the main
 * thread to report the outcome. onDone runs on both paths: after a toast with the error's root
 * message on failure, or before an empty cart-change event on success.
 */
package app.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class BindAccountLambda(
        private val owner: SessionHolder,
        private val account: String,
        private val token: String,
        private val deviceId: String,
        private val kind: Int,
        private val onDone: () -> Unit,
) {
    suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            owner.sessionManager.loadInvoice(account, token, deviceId, kind)
        }.onFailure { error ->
            withContext(Dispatchers.Main) {
                EventDispatchLambda(0, owner, error, onDone).invoke(null)
            }
        }.onSuccess {
            withContext(Dispatchers.Main) {
                CallbackLambda(0, onDone).invoke(scope)
            }
        }
    }
}
