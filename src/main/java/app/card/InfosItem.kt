/*
 * Holds a list of route cards as a single list entry. bind stores the item in an ItemListBinding's
 * flow, where its Compose content reads it.
 */
package app.card

import androidx.viewbinding.ViewBinding
import app.addresses.AddressItemType
import ru.sellenex.kmp.rpc.rpcmobile.RouteCard

class InfosItem(val items: List<RouteCard>) : ListEntry {

    /**
     * Every InfosItem shares this fixed id whatever its cards hold, while equality compares the
     * card lists.
     */
    override val id: String = ItemIds.INFOS
    override val type: AddressItemType = AddressItemType.INFOS

    override fun bind(viewBinding: ViewBinding) {
        val binding = viewBinding as ItemListBinding
        val items = binding.mutableItems
        var current: Any?
        var updated: Any?
        // Atomically replaces the bound value with this item.
        do {
            current = items.value
            updated = this
        } while (!items.compareAndSet(current, updated))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfosItem) return false
        return items == other.items
    }

    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = "PInfos(items=$items)"
}
