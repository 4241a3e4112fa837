package app.runtime

import androidx.lifecycle.ViewModel
import app.util2.randomId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

/**
 * Base ViewModel that provides a random key and its own coroutine scope.
 */
abstract class ScopedViewModel(dispatcher: CoroutineDispatcher = Dispatchers.Unconfined) : ViewModel() {
    /**
     * A new random id for each instance.
     */
    val sessionKey: String = randomId()
    /**
     * Unconfined by default, so launched work starts on the caller's thread until its first
     * suspension.
     */
    val scope: CoroutineScope = CoroutineScope(dispatcher)

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
}
