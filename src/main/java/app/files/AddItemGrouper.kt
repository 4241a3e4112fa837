/*
 * Callable whose mode picks its job: mode 2 turns a list of AddItem into adapter rows grouped by
 * address, mode 0 handles a row click, and any other mode pushes the raw list into itemsSubject.
 * In mode 2 each group becomes a header row followed by its sorted items, and the flat result
 * replaces the adapter contents.
 */
package app.files

import app.items.ItemAdapter
import app.items.ValueHolder
import core.TaskContext

// Mode 0: item click, 2: builds grouped adapter rows, other modes publish the list.
class AddItemGrouper(val state: TaskContext, val mode: Int): (Any?) -> Unit {
    override fun invoke(inputAny: Any?) {
        when (mode) {
            0 -> {
                val gai = inputAny as GroupAddItem
                // Acts only when the clicked row has an item with a search template; header rows
                // carry no item and are ignored.
                gai.item?.searchTemplate?.let {
                    state.addedNames.add(it)
                    state.onNameAdded(it)
                    state.attach(it, null)
                }
            }
            1 -> {
                state.itemsSubject.onNext(inputAny as List<Any>)
            }
            2 -> {
                val items = inputAny as List<AddItem>
                val fileType = items.firstOrNull()?.type
                val grouped:Map<String, List<AddItem>> = items.groupByTo(mutableMapOf()) { it.address }
                // Invoice groups sort by address in natural string order, other types by
                // mapKeyComparator; the type comes from the first item only, so a mixed list sorts
                // by that item's type.
                val groupedSorted = if (fileType == FileType.INVOICE) grouped.toSortedMap() else grouped.toSortedMap(mapKeyComparator)
                val list = groupedSorted.flatMap { keyValue ->
                    val firstFile = keyValue.value.firstOrNull()
                    val groupType = firstFile?.type ?: FileType.INVOICE
                    val list = ArrayList<ValueHolder>().apply {
                        // Each group starts with its header row, flagged handled = false.
                        add(ValueHolder(GroupAddItem(keyValue.key, groupType = groupType)).apply {
                            handled = false
                        })
                    }
                    keyValue.value.sortedWith(addItemsComparator()).map {
                        ValueHolder(GroupAddItem(item = it, groupType = groupType))
                    }.apply {
                        // The last item row of every group is flagged handled = true; a group is
                        // never empty because groupBy only creates keys that have items.
                        lastOrNull()?.handled = true
                        list.addAll(this)
                    }
                    list
                }
                val adapter = state.adapter()
                run {
                    // If the adapter is not an ItemAdapter, the built rows are dropped.
                    adapter as? ItemAdapter
                }?.setItems(list)
            }
            else -> {
                state.itemsSubject.onNext(inputAny as List<Any>)
            }
        }
    }
}
