package ui

import android.view.View

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

object CompositionContexts {
    @JvmStatic
    external fun compositionContextOf(view: View): Any?
}

object LifecycleObserving {
    @JvmStatic
    external fun observe(host: text.TextFieldHost, owner: Any?): Any?
}

interface StateSink

abstract class TextInputHost {
    abstract val inputState: InputState
}

abstract class InputState {
    abstract val service: InputService
    abstract val activeSession: java.util.concurrent.atomic.AtomicReference<Any?>
}

abstract class InputService {
    abstract fun start()
}

interface TextInputSessionScope
