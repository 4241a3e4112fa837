package app.ui6

import androidx.compose.runtime.internal.ComposableLambda

/** The composable singletons of CameraPermissionKt.kt (top-level there) under the holder callers name. */
object ContentBlocks {
    @JvmStatic val contentBlock1: ComposableLambda get() = app.ui6.contentBlock1
    @JvmStatic val contentBlock4: ComposableLambda get() = app.ui6.contentBlock4
    @JvmStatic val contentBlock6: ComposableLambda get() = app.ui6.contentBlock6
    @JvmStatic val contentBlock8: ComposableLambda get() = app.ui6.contentBlock8
}
