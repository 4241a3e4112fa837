package app.items

open class ListItemAdapter(
    initHolder: (ItemViewHolder) -> Unit,
    bind: (ItemViewHolder, Any?) -> Unit,
) : ItemAdapter(
    mutableListOf(),
    initHolder = { h, _ -> initHolder(h) },
    bind = bind,
) {

    // Every value must be a RequestToken, otherwise the cast throws. A missing position falls back
    // to 101.
    final override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position) ?: return 101
        return if ((item.value as RequestToken).first == null) {
            100
        } else {
            101
        }
    }
}
