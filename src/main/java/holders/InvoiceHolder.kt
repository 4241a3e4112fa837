package holders

import android.content.Context
import androidx.lifecycle.f1_2
import androidx.recyclerview.widget.RecyclerView
import app.cards.ActionType
import app.cards.CardManager
import app.dialog2.UiHelper
import app.files.AbonentServiceCall
import app.files.AddItem
import app.files.AddItemGrouper
import app.files.BindResultHandler
import app.formui.addTo
import app.util2.AppComponent
import core.TaskContext
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import sdk.repository.actions.RepositoryActionFunction

/**
 * The state of the "connect services" screen (app.ui6.InvoiceAddFragment) as its rows see it
 * (core.TaskContext): the queries searched, the search against the server and the list's rows.
 * An empty query lists the invoices that can be added for the current card
 * (IRpcMobileSync.getInvoiceToAdd); any other query searches the services, templates and catalog
 * entries (IRpcMobileSync.getServiceToAdd).
 */
class InvoiceHolder(
    override val context: Context,
    /** Puts a service's search template into the screen's search field (CallbackDispatcher kind 24). */
    val setTemplateForView: (Any?) -> Any?,
    /** The screen's list adapter (CaseDispatcher kind 24). */
    val adapter: () -> Any?,
) : TaskContext {

    /** The queries opened from the catalog, newest last; back steps through them. */
    val stack: MutableList<String> = ArrayList()

    override val addedNames: MutableList<String> get() = stack

    /** Every list found; the screen shows it on the main thread. */
    val resultsSubject: Subject<List<Any>> = PublishSubject.create()

    override val itemsSubject: Subject<List<Any>> get() = resultsSubject

    val searchDisposables = CompositeDisposable()
    val resultsDisposables = CompositeDisposable()
    override val disposables = CompositeDisposable()

    val searchSource = SearchSource()

    /** Searches [query] (null or empty: the invoices to add); the answer comes through searchSource.results. */
    fun publish(query: String?, extra: Any?) {
        searchSource.queries.onNext(query ?: "")
    }

    /** Groups the found items under their headers and puts them into the list. */
    fun showItems(items: List<Any>) {
        AddItemGrouper(this, 2).invoke(items)
    }

    override fun service(): CardManager = AppComponent.get(context)

    override fun adapter(): RecyclerView.Adapter<*>? = adapter.invoke() as RecyclerView.Adapter<*>?

    /** Unbinds the item's services, with a wait dialog until the server answers. */
    override fun unbindItem(item: AddItem) {
        val dialog = UiHelper.createInfoDialog(context, "Отключение ${TaskContext.label(item)}...")
        dialog.show()
        val handler = BindResultHandler(dialog, this, item, 0)
        service().repository.requestWithApi(ActionType.UNBIND_TO_ADD, AbonentServiceCall(this, item, 1))
            .subscribe { result, error -> handler(result, error) }
            .addTo(disposables)
    }

    override fun onNameAdded(name: String) {
        setTemplateForView(name)
    }

    override fun attach(name: String, extra: Any?) = publish(name, extra)

    override fun submit(query: String?, extra: Any?) = publish(query, extra)

    /** Runs each query against the server; a newer query replaces one still running. */
    inner class SearchSource {
        val queries: Subject<String> = PublishSubject.create()

        /** True while a query runs. */
        val loading: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

        /** The items found for each query (none: an empty list); a failed query shows its error and yields no list. */
        val results: Observable<List<AddItem>> = queries.switchMapMaybe { query ->
            search(query)
                .doOnSubscribe { loading.onNext(true) }
                .doFinally { loading.onNext(false) }
                .map { found -> (found as? List<*>).orEmpty().filterIsInstance<AddItem>() }
                .toMaybe()
                .onErrorResumeNext { error: Throwable ->
                    UiHelper.handleError(context, error)
                    Maybe.empty()
                }
        }

        private fun search(query: String): Single<Any?> {
            val service = service()
            return if (query.isEmpty()) {
                service.repository.requestWithApi(ActionType.GET_INVOICE_TO_ADD, RepositoryActionFunction(service.currentPan, 11))
            } else {
                service.repository.requestWithApi(ActionType.GET_INVOICE_TO_ADD, f1_2(16, this@InvoiceHolder, query))
            }
        }
    }
}
