package com.google.firebase.messaging

import android.content.Intent

/** EnhancedIntentService: handles one intent (run on its executor). */
abstract class h_2 {
    abstract fun handleIntent(intent: Intent)
}
