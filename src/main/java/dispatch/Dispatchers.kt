package dispatch

import androidx.lifecycle.MutableLiveData

/** Whether a part of a screen is shown; app.events.UiActionCoroutine 2 hides it (on the main thread). */
class MainDispatchNotifier(val visible: MutableLiveData<Boolean>)

/** A queue of work: [drain] runs what is queued (app.actions.SwitchRunnable 17). */
abstract class Dispatcher {
    abstract fun drain()

    companion object {
        @JvmStatic
        fun drain(dispatcher: Dispatcher) = dispatcher.drain()
    }
}

/** A [runnable] run at most once (app.actions.SwitchRunnable 16). */
class PendingTask(@JvmField var runnable: Runnable?)

/** Runs a call's callbacks; [call] is the executor call they are for. */
class CallbackDispatcher(@JvmField val call: Any?)
