/*
 * Adapts three kinds of lifecycle listener to LifecycleEventObserver, with c choosing the
 * behaviour. Kind 0 sends each event to the matching DefaultLifecycleObserver method and then to
 * an optional second observer. Kind 1 ignores every event except ON_START; it then passes itself
 * to the lifecycle's c and runs the pending action. Kind 2 reads the map a of the b_2 found when
 * it was built. It calls b_2.a first with the handlers for the event, then with those for ON_ANY,
 * passing the observed object d each time.
 */
package androidx.lifecycle

import startup.PendingAction

class h_2 private constructor(
    val c: Int,
    val d: Any?,
    val e: Any?,
) : LifecycleEventObserver {
    constructor(defaultLifecycleObserver: DefaultLifecycleObserver, lifecycleEventObserver: LifecycleEventObserver?) : this(
        0, defaultLifecycleObserver, lifecycleEventObserver
    )

    constructor(observer: w_2) : this(
        2,
        observer,
        resolveDelegate(observer::class.java)
    )

    constructor(lifecycle: Lifecycle, action: PendingAction) : this(
        1, lifecycle, action
    )

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (c) {
            0 -> {
                val observer = d as DefaultLifecycleObserver
                when (event) {
                    Lifecycle.Event.ON_CREATE -> observer.onCreate(source)
                    Lifecycle.Event.ON_START -> observer.onStart(source)
                    Lifecycle.Event.ON_RESUME -> observer.onResume(source)
                    Lifecycle.Event.ON_PAUSE -> observer.onPause(source)
                    Lifecycle.Event.ON_STOP -> observer.onStop(source)
                    Lifecycle.Event.ON_DESTROY -> observer.onDestroy(source)
                    // A DefaultLifecycleObserver has no method for ON_ANY, so receiving that event
                    // throws IllegalArgumentException.
                    Lifecycle.Event.ON_ANY -> require(false) { "ON_ANY must not been send by anybody" }
                }
                (e as LifecycleEventObserver?)?.onStateChanged(source, event)
            }

            1 -> {
                if (event == Lifecycle.Event.ON_START) {
                    (d as Lifecycle).c(this)
                    (e as PendingAction).execute()
                }
            }

            else -> {
                val eventToHandlers = (e as b_2).a
                @Suppress("UNCHECKED_CAST")
                val handlers = eventToHandlers[event] as List<Any?>?
                b_2.a(handlers, source, event, d)
                @Suppress("UNCHECKED_CAST")
                val anyHandlers = eventToHandlers[Lifecycle.Event.ON_ANY] as List<Any?>?
                b_2.a(anyHandlers, source, event, d)
            }
        }
    }

    private companion object {
        /**
         * Returns the b_2 already stored for the class in d_2.c's map a. When there is none, it
         * returns the result of cache.a(klass, null).
         */
        fun resolveDelegate(klass: Class<*>): Any? {
            val cache = d_2.c
            val existing = cache.a[klass] as b_2?
            if (existing != null) return existing
            return cache.a(klass, null)
        }
    }
}
