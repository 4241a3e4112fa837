/*
 * Callback for HomeFragment. Kind 0 shows the session's first pinned message in the header's
 * PinnedMessageWidget. Other kinds apply an OptionalValue to the swipe indicator and the list
 * adapter, then refresh the poll card's cart state.
 */
package app.ui6

import app.card.ListEntry
import android.view.ViewGroup
import androidx.core.view.descendants
import app.result.OptionalValue
import app.ui2.PinnedMessageWidget
import app.util2.AppComponent

class ViewModelAction(
        val owner: HomeFragment,
        val kind: Int
) : (Any?) -> Any {

    override fun invoke(any: Any?): Any {
        when (kind) {
            0 -> {
                // Any exception in the widget search or update is swallowed, and Unit is still
                // returned.
                runCatching {
                    val headerContainer: ViewGroup = owner.fragmentHeader
                    var pinnedMessageWidget: PinnedMessageWidget? = null
                    for (child in headerContainer.descendants) {
                        if (child is PinnedMessageWidget) {
                            pinnedMessageWidget = child
                            break
                        }
                    }
                    if (pinnedMessageWidget != null) {
                        val context = pinnedMessageWidget.context
                        val current = AppComponent.get(context).session
                        // This is null when there is no session or no pinned message, and it is
                        // still passed on.
                        val message = current?.pinnedMessages?.firstOrNull()

                        pinnedMessageWidget.showMessage(message)
                    }
                }

                return Unit
            }
            else -> {
                // This cast is outside runCatching, so a value that is not an OptionalValue
                // throws.
                val result: OptionalValue<*> = any as OptionalValue<*>

                owner.swipe.setRefreshing(result.loading)

                // Loading clears the list first. If the value is also set, the list is refilled
                // below, so loading with a cached value shows the cache.
                if (result.loading) {
                    val adapters = owner.adapter
                    
                    if (adapters != null) {
                        adapters.items.clear()
                        adapters.notifyDataSetChanged()
                    }
                }

                @Suppress("UNCHECKED_CAST")
                val items = result.value as Collection<ListEntry>?
                if (items != null) {
                    val adapterss = owner.adapter
                    if (adapterss != null) {
                        adapterss.items.clear()
                        adapterss.items.addAll(items)
                        adapterss.notifyDataSetChanged()
                    }
                }

                owner.pollCard?.refreshCartState()
                return Unit
            }
        }
    }

}
