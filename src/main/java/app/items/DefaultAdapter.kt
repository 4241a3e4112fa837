package app.items

/**
 * An [ItemAdapter] whose rows hold values of [T] (each in a [ValueHolder]); [initHolder] sets up a
 * new row, [bind] shows a value in it.
 */
open class DefaultAdapter<T>(
    items: MutableList<ValueHolder>,
    initHolder: (ItemViewHolder, Int) -> Unit,
    bind: (ItemViewHolder, Any?) -> Unit,
) : ItemAdapter(items, initHolder, bind)
