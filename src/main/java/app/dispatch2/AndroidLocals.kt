package app.dispatch2

import androidx.compose.ui.platform.LocalContext

/** The Android composition locals under their R8 names (AndroidCompositionLocals_android.kt): [b] the context. */
object AndroidLocals {
    @JvmField
    val b = LocalContext
}
