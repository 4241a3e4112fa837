/*
 * Describes a list header for one RAddress. bind pushes the item into an ItemListBinding's state
 * flow, and renderItem later reads the item's lazily computed kind to decide whether to draw the
 * address name. Equality and hashing use only the address, not the kind.
 */
package app.card

import androidx.viewbinding.ViewBinding
import app.addresses.AddressItemType
import app.dispatch.TaskDispatcher
import ru.sellenex.kmp.rpc.urequest.RAddress

class HeaderItem(val address: RAddress) : ListEntry {

    /**
     * The kind is computed on first access through TaskDispatcher kind 22, and the cast throws if
     * that result is not an AddressType.
     */
    val lazyKind: Lazy<AddressType> = lazy { TaskDispatcher(this, 22)() as AddressType }
    override val id: String = address.name

    init {
        address.order
    }

    override val type: AddressItemType = AddressItemType.HEADER

    override fun bind(viewBinding: ViewBinding) {
        // Passing any binding other than ItemListBinding throws ClassCastException.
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
        if (other !is HeaderItem) return false
        return address == other.address
    }

    override fun hashCode(): Int = address.hashCode()

    override fun toString(): String = "PHeader(address=$address)"
}
