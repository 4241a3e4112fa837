package app.ui6

import app.items.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telrotec.mobile.R
import app.formui.addTo
import app.form.BackPressHandler
import app.form.RecyclerFragment
import holders.InvoiceHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.sellenex.android.yapay.ui.Ux
import app.button.ScreenState
import app.chart.CallbackDispatcher
import app.files.ItemActionHandler
import app.functions.CaseDispatcher
import app.items.ItemViewHolder
import app.ui2.DispatchLambda

/**
 * Search screen in which back steps through the previous queries kept in holder.stack.
 */
class InvoiceAddFragment: RecyclerFragment(), BackPressHandler {

    override val title = "Подключение"
    override val state: ScreenState get() = ScreenState.INVOICE_ADD

    override val isEnabled: Boolean = true

    lateinit var invoiceaddSearch: TextInputEditText
    lateinit var invoiceaddTabLayout: TabLayout
    lateinit var invoiceaddSearchLayout: TextInputLayout

    /** The account number typed on the submit tab (the screen's one input field). */
    fun accountInput(): TextInputEditText = invoiceaddSearch

    /**
     * The submit tab's service (ForwardingHandler.onSubmitClicked): the invoices to add for the typed
     * account number are looked up, as for a card's pan (CardManager.findInvoicesForPan).
     */
    fun invoiceService(): InvoiceService = InvoiceService { account, _ -> hostHelper?.findInvoicesForPan(account, activity, swipe) }

    /** Told when a submitted code or account has been handled; the screen does nothing more then. */
    fun resultListener(): (Any?) -> Unit = {}

    /** The search field (a service's template is put there to search by it). */
    val searchInput: TextInputEditText get() = invoiceaddSearch
    lateinit var holder: InvoiceHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Inflated against headerContainer for its layout params but not attached; it is added
        // below.
        val header = layoutInflater.inflate(R.layout.invoiceadd_activity, fragmentHeader, false)
        invoiceaddSearch = header.findViewById(R.id.invoiceadd_search)
        invoiceaddTabLayout = header.findViewById(R.id.invoiceadd_tab_layout)
        Ux.gone(invoiceaddTabLayout)
        invoiceaddSearchLayout = header.findViewById(R.id.invoiceadd_search_layout)

        holder = InvoiceHolder(
            context = inflater.context,
            setTemplateForView = CallbackDispatcher(this, 24),
            adapter = CaseDispatcher(this, 24)
        )

        recyclerView?.let { list ->
            val itemAdapter = ItemAdapter(ArrayList(), ItemActionHandler(holder, 1), DispatchLambda(0.toByte(), 17) as (ItemViewHolder, Any?) -> Unit)
            list.adapter = itemAdapter
        }
        swipe.isEnabled = true
        swipe.setOnRefreshListener { load() }

        fragmentHeader.addView(header)

        val search = invoiceaddSearch
        val searchLayout = invoiceaddSearchLayout
        // Consumes every editor action, whatever its id, and republishes the current text.
        search.setOnEditorActionListener { _, _, _ ->
            holder.publish(search.text?.toString(), null)
            true
        }
        invoiceaddTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 1 is the only tab that shows the search field.
                searchLayout.visibility = if (tab.position == 1) View.VISIBLE else View.GONE
                holder.publish(search.text?.toString(), null)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Results move through resultsSubject so showItems always runs on the main thread.
        holder.searchSource.results
            .subscribe { holder.resultsSubject.onNext(it) }
            .addTo(holder.searchDisposables)
        holder.resultsSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { holder.showItems(it) }
            .addTo(holder.resultsDisposables)
        // Stays hidden until a tab selection shows it.
        searchLayout.visibility = View.GONE
        // The refresh spinner turns while a search runs; the shimmer goes once the first one ends.
        holder.searchSource.loading
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loading ->
                swipe.isRefreshing = loading
                if (!loading) Ux.gone(fragmentShimmer)
            }
            .addTo(holder.resultsDisposables)
        load()

        return view
    }

    /** Searches the current query again (the invoices to add when it is empty). */
    fun load() {
        holder.publish(invoiceaddSearch.text?.toString(), null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        holder.searchDisposables.dispose()
        holder.resultsDisposables.dispose()
        holder.disposables.dispose()
    }

    override val isMenuSuppressed: Boolean get() {
        return false
    }

    override fun handleBack(): Boolean = onBackPressed()

    override fun onBackPressed(): Boolean {
        // Back is consumed only on tab 1 with a non-empty query; otherwise it falls through.
        return if (invoiceaddTabLayout.selectedTabPosition == 1 && !invoiceaddSearch.text?.toString().isNullOrEmpty()) {
            // Drop the current query and step back to the previous one
            val previous = synchronized(holder.stack) {
                // With an empty stack there is nothing to restore, so the field is cleared.
                if (holder.stack.isEmpty()) {
                    null
                } else {
                    // Drops the current query and returns the one before it. Example: [a, b]
                    // becomes [a] and restores a; [a] becomes [] and clears the field.
                    holder.stack.removeAt(holder.stack.lastIndex)
                    holder.stack.lastOrNull()
                }
            }
            invoiceaddSearch.setText(previous)
            holder.publish(previous, null)
            true
        } else false
    }
}
