/*
 * Shows one invoice through three parts: a header text for the balance, a single item row bound
 * through holder, and the invoice's services in the recycler adapter. On host attach the row is
 * bound to no invoice, and the current invoice is requested over the event bus with a
 * ServiceEventHandler for this fragment and activity. MessageInvoiceChange events arrive on the
 * main thread while the fragment is registered, from onCreate to onDestroy. Each one updates the
 * list from source, rebinds the row and writes the balance into the header. The more menu item is
 * kept hidden.
 */
package app.ui6

import abonent.payment.ExInvoice
import abonent.payment.findFinanceByPeriod
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.functions.CaseDispatcher
import app.button.MessageCurrentInvoice
import app.button.MessageHelper
import app.button.MessageInvoiceChange
import app.button.ScreenState
import app.dialog2.UiHelper
import app.form.RecyclerFragment
import app.items.ItemAdapter
import app.items.ItemViewHolder
import app.items.RequestToken
import app.items.ValueHolder
import app.selectors.ItemSelector
import app.sorting.AgentComparator
import app.util2.bindInvoice
import com.telrotec.mobile.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.sellenex.android.app.ui.HostFragmentActivity

class InvoiceFragment : RecyclerFragment() {

    // region UI

    lateinit var holder: ItemViewHolder
    var adapter: ItemAdapter? = null

    override fun hasOptions(): Boolean = true
    var moreMenuItem: MenuItem? = null
    var headerText: TextView? = null

    // region Data

    var source: ExInvoice? = null

    // region Implementation

    override val state: ScreenState get() = ScreenState.INVOICE
    override val title: String get() = "Счет"

    override fun getRefreshAction(): () -> Unit = CaseDispatcher(this, 25) as () -> Unit

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // With attachToRoot true, inflate returns fragmentHeader, so the lookup searches the whole
        // header container.
        val header = inflater.inflate(
                R.layout.invoice_fragment_header,
                fragmentHeader,
                true
        ).findViewById<TextView?>(R.id.invoice_fragment_header_text).also { headerText = it }

        header?.setText("")

        // This inflate also returns fragmentHeader, so the holder wraps the whole header
        // container, not only the item_default root.
        holder = ItemViewHolder(
                inflater.inflate(
                        R.layout.item_default,
                        fragmentHeader,
                        true
                ),
                false
        )
        androidx.room.w_2(ServiceEventHandler(this), 2).invoke(holder)
    }

    override fun onHostAttached(activity: HostFragmentActivity) {
        super.onHostAttached(activity)

        // holder is lateinit, so onCreateContent must have run first or this access throws;
        // binding null leaves the row without an invoice until one loads.
        holder.bindInvoice(null)

        MessageHelper.loadAsync(
                EventBus.getDefault(),
                MessageCurrentInvoice::class.java,
                ServiceEventHandler(this, activity)
        )

        moreMenuItem?.setVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
    }

    override val isMenuSuppressed: Boolean = true

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_more_menu, menu)
        moreMenuItem = menu.findItem(R.id.menu_more).also { it.setVisible(false) }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // region Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageInvoiceChange) {
        adapter?.apply {
            val source: ExInvoice? = source
            // A null abId means a full reload: the list is rebuilt from source, which is skipped
            // when source is null. Otherwise a delayed action built from this adapter and an
            // ItemSelector for the event runs after UiHelper.longDelay, but only when the list
            // already has items.
            if (event.abId == null) {
                if (source != null) {
                    setItems(buildItems(source))
                }
            } else {
                val by = ItemSelector(event, 25)
                if (items.isNotEmpty()) {
                    UiHelper.runDelayed(
                            UiHelper.longDelay,
                            com.fensanix.sdk.a_2(22, this, by)
                    )
                }
            }
        }
        // This runs even when adapter is null, so the row and header still follow the latest
        // source.
        source?.also { source ->
            moreMenuItem?.setVisible(false)
            val extra = RequestToken(12, source, null)
            holder.bind(ValueHolder(extra))
            holder.bindInvoice(extra)
            headerText?.setText(source.lazyBalance.value.toString())
        }
    }

    companion object {
        @Suppress("unused")
        const val STATE_DEFAULT = 0

        /**
         * Keeps the services that have finances for period timeoutMillis, or every service when it
         * is -1; otherwise a service with null finances is dropped. The kept services are sorted
         * with AgentComparator(6), and only the last gets handled = true. Example: timeoutMillis 5
         * and three services, one of them lacking period 5, gives two items, and the later one is
         * flagged. No services gives an empty list.
         */
        fun buildItems(source: ExInvoice): MutableList<ValueHolder> {
            val timeoutMillis = source.timeoutMillis
            val raw = source.abonentServices.filter {
                timeoutMillis == -1 || it.finances?.findFinanceByPeriod(timeoutMillis) != null
            }
            val mapped = raw.map { ValueHolder(it) }
            val sorted = mapped.sortedWith(AgentComparator(6))
            val items = sorted.toMutableList()
            if (items.isNotEmpty()) {
                val last = items.last()
                last.handled = true
            }
            return items
        }
    }
}
