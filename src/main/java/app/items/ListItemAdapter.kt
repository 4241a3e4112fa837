/*
 * An adapter whose holder setup ignores the view type and whose row type depends on each row's
 * RequestToken.
 */
package app.items

open class ListItemAdapter(
    initHolder: (ItemViewHolder) -> Any?,
    bind: (ItemViewHolder, Any?) -> Any?,
) : ItemAdapter(
    mutableListOf(),
    initHolder = { h, _ -> initHolder(h) },
    bind = { h, value -> bind(h, value) },
) {

    /** Replaces the rows (the polls list's loads hand them in here). */
    fun submitItems(newItems: List<ValueHolder>) = setItems(newItems)

    final override fun getItemViewType(position: Int): Int {
        // A position outside the list gets type 101.
        val item = items.getOrNull(position) ?: return 101
        // Rows whose token has a null first get 100, and all others get 101. A value that is not a
        // RequestToken throws ClassCastException here.
        return if ((item.value as RequestToken).first == null) {
            100
        } else {
            101
        }
    }
}
