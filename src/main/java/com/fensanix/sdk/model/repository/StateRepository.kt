package com.fensanix.sdk.model.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fensanix.sdk.support.async.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A piece of chat state ([S]) changed only on the repository's own thread. A change is an
 * [Action]: an optional guard (doBefore), a transform of the state and a step after it (doAfter);
 * observers see each new state through [observableState].
 */
abstract class StateRepository<S : Any>(
    protected val schedulers: Schedulers,
    name: String,
    initialState: S
) {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "JivoState-$name").apply { isDaemon = true } }

    private val _observableState = MutableLiveData(initialState)

    val observableState: LiveData<S> get() = _observableState

    @Volatile
    var state: S = initialState
        private set

    /** Runs [configure] and then the action it set up, on the repository thread. */
    fun updateStateInRepositoryThread(configure: (Action) -> Any?) {
        executor.execute { apply(Action().also { configure(it) }) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun apply(action: Action) {
        val current = state
        if (action.before?.invoke(current) == false) {
            return
        }
        action.transformer?.let { transform ->
            val next = transform(current) as S
            state = next
            _observableState.postValue(next)
        }
        action.after?.invoke(state)
    }

    /** One change of the state; the functions take and give the repository's state type. */
    class Action {
        internal var before: ((Any?) -> Any?)? = null
        internal var transformer: ((Any?) -> Any?)? = null
        internal var after: ((Any?) -> Any?)? = null

        /** The change goes on only when [block] answers true for the current state. */
        fun doBefore(block: (Any?) -> Any?) {
            before = block
        }

        fun transform(block: (Any?) -> Any?) {
            transformer = block
        }

        fun doAfter(block: (Any?) -> Any?) {
            after = block
        }
    }
}
