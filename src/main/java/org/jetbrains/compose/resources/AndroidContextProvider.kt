package org.jetbrains.compose.resources

import android.content.Context

/**
 * The Android context the shared resources are read with (LazyValueFactory case 23 reads its
 * assets from it); null until it is set.
 */
object AndroidContextProvider {
    @JvmField
    var ANDROID_CONTEXT: Context? = null
}
