package app.card

import androidx.viewbinding.ViewBinding
import app.addresses.AddressItemType

/**
 * One row of the home list (PresentationAdapter): its type picks the row layout, and the entry
 * binds itself into the row's binding.
 */
interface ListEntry {
    val id: String
    val type: AddressItemType
    fun bind(viewBinding: ViewBinding)
}
