/*
 * Backs a RecyclerView of request cards and request messages, keeping one id-unique list sorted by
 * SortComparator 10 when newestFirst is set and by SortComparator 9 otherwise. setItems replaces
 * the whole list, while addItems merges new entries over existing ones by id and reports where the
 * newest added entry landed. Messages get an outgoing or incoming layout by direction, and
 * everything else is shown as a request card.
 */
package app.requests.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.bindings.ScanSession
import app.callback.StringBuilders
import app.json.util.SortComparator
import com.telrotec.mobile.R
import ru.sellenex.kmp.rpc.urequest.RDirectionEnum

class RequestAdapter(val newestFirst: Boolean) : RecyclerView.Adapter<ItemViewHolder>() {

    val items: ArrayList<Identifiable> = ArrayList()

    /**
     * Matches by id, not by equality, and returns -1 when no entry has that id.
     */
    fun indexOf(item: Identifiable): Int {
        return items.indexOfFirst { it.id == item.id }
    }

    /**
     * Заполнение списка
     */
    fun setItems(newItems: List<Identifiable>) {
        items.clear()
        if (newestFirst) {
            items.addAll(newItems.sortedWith(SortComparator(10)))
        } else {
            items.addAll(newItems.sortedWith(SortComparator(9)))
        }
        // Every change rebinds all rows rather than notifying per item.
        notifyDataSetChanged()
    }

    fun addItems(inList: List<Identifiable>): Int {
        // удаление дубликатов из списка
        val list: List<Identifiable>
        // The first occurrence wins: with incoming ids a, b, a, only the first a is kept.
        val idSet = HashSet<String>()
        val inListFilter = ArrayList<Identifiable>()
        inList.forEach { item ->
            if (idSet.add(item.id)) {
                inListFilter.add(item)
            }
        }
        list = inListFilter

        synchronized(items) {
            // нечего добавлять
            if (list.isEmpty()) return -1

            // удаление дубликатов
            list.forEach { item -> items.removeAll(IdMatcher(item, 0)) }
            // Existing entries with an incoming id were removed just above, so the incoming
            // version replaces them; union builds a new list before setItems clears items, so the
            // clear does not lose the merged entries.
            setItems(items.union(list).toList())
        }

        // список непустой; при равных отметках берётся первый элемент
        val last = list.reduce { first, second ->
            if (first.getTimestamp() >= second.getTimestamp()) {
                first
            } else {
                second
            }
        }

        // last is the incoming entry with the greatest timestamp, with ties going to the earlier
        // one: timestamps 5, 9, 9 pick the first 9; its index is looked up after sorting.
        return indexOf(last)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Outgoing messages map to 0 and incoming ones to 1, matching the cases in
        // onCreateViewHolder; request items and any other type use 2.
        return when (val item = items[position]) {
            is UserRequestMessageItem -> {
                when (item.message.direction) {
                    RDirectionEnum.OUTPUT -> 0
                    RDirectionEnum.INPUT -> 1
                }
            }
            is UserRequestItem -> {
                2
            }
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            0 -> {
                // Both message layouts need a user_request_message_item child, and a missing one
                // fails fast with a NullPointerException naming the id; the layout root must be a
                // ConstraintLayout.
                val view = StringBuilders.inflate(parent, R.layout.user_request_message_item_out, parent, false)
                val messageView = ViewBindings.findChildViewById<View>(view, R.id.user_request_message_item)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.user_request_message_item)
                    )
                MessageItemBinding.bind(messageView)
                MessageViewHolder(
                    view as ConstraintLayout
                )
            }
            1 -> {
                val view = StringBuilders.inflate(parent, R.layout.user_request_message_item_in, parent, false)
                val messageView = ViewBindings.findChildViewById<View>(view, R.id.user_request_message_item)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.user_request_message_item)
                    )
                MessageItemBinding.bind(messageView)
                MessageViewHolder(
                    view as ConstraintLayout
                )
            }
            else -> {
                // Type 2 binds user_request_item through ScanSession, the binding that
                // ActionClickListener and DialogCallback read.
                UserRequestViewHolder(
                    ScanSession.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.user_request_item, parent, false)
                    )
                )
            }
        }
    }
}
