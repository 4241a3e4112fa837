package app.util2

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

/** A fragment's view that is all Compose: a ComposeView on [context] showing [content]. */
object ComposeViews {
    @JvmStatic
    fun create(context: Context, content: @Composable () -> Unit): View =
        ComposeView(context).apply { setContent(content) }
}
