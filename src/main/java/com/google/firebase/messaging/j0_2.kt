package com.google.firebase.messaging

import android.content.Intent

/** WithinAppServiceConnection's BindRequest: the [a] intent and [b], finished with d(null). */
class j0_2(@JvmField val a: Intent, @JvmField val b: Finisher) {
    /** Completes the request's task. */
    fun interface Finisher {
        fun d(result: Any?)
    }
}
