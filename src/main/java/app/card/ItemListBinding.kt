/*
 * Hosts a ComposeView whose content is CallbackFunction kind 5, built from the supplied lambda and
 * this binding. mutableItems starts with the given list and is replaced by a ListEntry when a
 * HeaderItem or an InfosItem binds.
 */
package app.card

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import app.detailcard.CallbackFunction
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.compose.runtime.internal.ComposableLambda

class ItemListBinding(
    context: Context,
    list: List<ListEntry>?,
    content: ComposableLambda,
) : ViewBinding {

    // Holds the initial list until an item binds itself here.
    val mutableItems: MutableStateFlow<Any?> = MutableStateFlow(list)
    val items: StateFlow<Any?> = mutableItems.asStateFlow()

    val composeView = ComposeView(context).apply {
        // The default strategy disposes the composition when the view is detached from its window.
        setViewCompositionStrategy(ViewCompositionStrategy.Default)
        // The content receives the bound items (CallbackFunction kind 5).
        val body = c3.s_2(CallbackFunction(5, content, this@ItemListBinding), true, -851167850)
        setContent { body.invoke(currentComposer, 0) }
    }

    override fun getRoot(): View = composeView
}
