package app.card

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import app.detailcard.CallbackFunction
import app.observer.j3_2
import app.observer.r1_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ItemListBinding(
    context: Context,
    list: List<ListEntry>?,
    content: c3.s_2,
) : ViewBinding {

    // Holds the initial list until an item binds itself here.
    val mutableItems: MutableStateFlow<Any?> = MutableStateFlow(list)
    val items: StateFlow<Any?> = mutableItems.asStateFlow()

    val composeView = r1_2(context).apply {
        setViewCompositionStrategy(j3_2.a)
        // The content receives this binding, so it can read the bound items.
        setContent(c3.s_2(CallbackFunction(5, content, this@ItemListBinding), true, -851167850))
    }

    override fun getRoot(): View = composeView
}
