package accounts

import app.items.ItemViewHolder

/** A row of the attach screen: a group header or an addable item. */
typealias AccountRow = app.files.GroupAddItem

typealias AccountType = app.files.FileType

/** Turns the row's switch listener back on once the bound state has been set (DispatchLambda 17). */
class AccountRowAction(private val holder: ItemViewHolder, val kind: Int) : () -> Unit {
    override fun invoke() {
        holder.pending = true
    }
}
