package app.form

import android.content.Context
import android.view.View
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.platform.ComposeView

/**
 * A ComposeView on this context that shows a lowered composable (FormFragment's screens and its
 * glyph placeholders).
 */
fun Context.retry(content: ComposableLambda): View = ComposeView(this).apply {
    setContent { content.invoke(currentComposer, 0) }
}
