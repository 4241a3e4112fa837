/*
 * Builds the top-level home list: onCreateContent puts a PresentationAdapter on the recycler,
 * onHostAttached fills it from the host CardManager's cardEntries stream, and onCreateView adds a
 * pinned-message widget above the list and a CartView below it. The fragment stays registered with
 * EventBus from onCreate until onDestroy. Its main-thread handlers rebind one row or the whole
 * list and refresh the cart view when top, invoice or cart messages arrive. The options menu ties
 * a search badge to the manager's routesSubject.
 */
package app.ui6

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.addresses.PresentationAdapter
import app.button.MessageCartChange
import app.button.MessageCartRefresh
import app.button.MessageInvoiceChange
import app.button.MessageTopChange
import app.button.ScreenState
import app.cards.CardManager
import app.cart.CartView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe as SubscribeEvent
import app.files.AddItem
import app.form.RecyclerFragment
import app.ui.click.ClickDispatcher
import app.formui.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui2.PinnedMessageWidget
import app.util2.AppComponentAccess
import com.telrotec.mobile.R
import kotlin.math.min
import org.greenrobot.eventbus.ThreadMode
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.kmp.rpc.rpcmobile.Message

class HomeFragment : RecyclerFragment() {
    /**
     * Stays null until onCreateContent finds a recycler view, so every adapter?. call below does
     * nothing before then.
     */
    var adapter: PresentationAdapter? = null

    override val title: String = "Главная"
    override val topLevel: Boolean = true
    /**
     * Always true here, since topLevel is fixed to true.
     */
    override val isMenuSuppressed: Boolean get() = topLevel

    override val state: ScreenState
        get() = ScreenState.INVOICES_MIX

    /**
     * Reads pollCard when the action runs, so a refresh before onCreateView has built the cart
     * view does nothing.
     */
    override fun getRefreshAction(): (() -> Unit)? = { pollCard?.refreshCartState() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; between the two, the onMessageEvent handlers
        // below receive their messages.
        EventBus.getDefault().register(this)
    }

    var pollCard: CartView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val pinnedWidget = PinnedMessageWidget(fragmentHeader.context)
        val st = AppComponentAccess.appState(pinnedWidget.context)
        // Only the first pinned message of the current session is shown; with no session or no
        // pinned messages, null is passed.
        val pinned: Message? = st.session?.pinnedMessages?.firstOrNull()
        pinnedWidget.showMessage(pinned)
        fragmentHeader.addView(pinnedWidget)
        val cartView = CartView(fragmentFooter.context)
        // Loads cart state once at creation; later updates come from the refresh action and the
        // invoice, cart and cart-refresh events.
        cartView.refreshCartState()
        pollCard = cartView
        fragmentFooter.addView(cartView)
        return view
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
    }

    override fun onHostAttached(activity: HostFragmentActivity) {
        Ux.gone(footerDivider)
        // Without a host CardManager nothing is subscribed and the list stays empty.
        val dataManager: CardManager = hostHelper ?: return
        val routes = dataManager.routesSubject.value ?: emptyList()
        // Each emission is copied into a new ArrayList on the main thread and replaces the
        // adapter's items wholesale; the subscription is added to takePauseDisposables.
        dataManager.cardEntries
            .observeOn(AndroidSchedulers.mainThread())
            .map { ArrayList(it) }
            .subscribe { entries ->
                adapter?.run {
                    items = entries
                    notifyDataSetChanged()
                }
            }
            .addTo(takePauseDisposables())
    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Without a recycler view the adapter is never created.
        val rv = recyclerView ?: return
        adapter = PresentationAdapter().apply {
            items = ArrayList()
            rv.adapter = this
        }
    }

    companion object {
        /**
         * An empty list hides the badge. Otherwise it shows the number of items whose bindState is
         * not 1, capped at 99: 120 items with 5 bound show "99", and with all bound the badge is
         * hidden. A null badge is left untouched.
         */
        internal fun updateBadge(badge: TextView?, list: List<AddItem>) {
            if (list.isEmpty()) {
                badge?.visibility = View.GONE
                return
            }
            val count = list.count { it.bindState != 1 }
            if (badge != null) {
                when (count) {
                    // Visibility is written only when it actually changes.
                    0 -> if (badge.visibility != View.GONE) badge.visibility = View.GONE
                    else -> {
                        badge.text = min(count, 99).toString()
                        if (badge.visibility != View.VISIBLE) badge.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val cardManager = hostHelper ?: return
        inflater.inflate(R.menu.host_activity_menu, menu)
        val item = menu.findItem(R.id.menu_find)
        val searchBadge = item.actionView
            ?.findViewById<TextView>(R.id.cart_badge)
        // The badge starts hidden until routesSubject emits.
        updateBadge(searchBadge, emptyList<AddItem>())
        item.actionView?.setOnClickListener(ClickDispatcher(cardManager, 15))
        cardManager.routesSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Recounts the badge on every routes emission; the subscription is added to
                // takeViewDisposables.
                updateBadge(searchBadge, it)
            }
            .addTo(takeViewDisposables())

        super.onCreateOptionsMenu(menu, inflater)
    }

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onMessageEvent(event: MessageTopChange) {
        // A top change rebinds only the first row.
        adapter?.notifyItemChanged(0)
    }

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onMessageEvent(event: MessageInvoiceChange) {
        val s = event.invoiceId
        if (s != null) adapter?.run {
            // Rows are matched by id; an unknown invoice id rebinds nothing, but the cart is still
            // refreshed below.
            val index = items.indexOfFirst { it.id == s }
            if (index >= 0) {
                notifyItemChanged(index)
            }
        } else {
            // A null invoice id rebinds the whole list.
            adapter?.notifyDataSetChanged()
        }
        pollCard?.refreshCartState()
    }

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageCartRefresh) {
        pollCard?.refreshCartState()
    }

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onMessageEvent(event: MessageCartChange) {
        adapter?.notifyDataSetChanged()
        pollCard?.refreshCartState()
    }
}
