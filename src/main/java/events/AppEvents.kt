package events

import kotlinx.coroutines.flow.MutableSharedFlow
import org.greenrobot.eventbus.EventBus

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

/** The app-event hub stage 15 emits to. */
abstract class EventHub {
    abstract val updates: MutableSharedFlow<model.AppEvent>
}

// Named only by the uncalled last case of app.functions.CaseDispatcher.

interface AppEvent

object EventSubscriptions {
    @JvmStatic
    external fun subscribe(bus: org.greenrobot.eventbus.EventBus, type: Class<*>, listener: Any?)
}
