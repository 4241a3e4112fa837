package core

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardManager
import app.files.AddItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.Subject

/**
 * The "add services to the account" list (rows of app.files.AddItem): what its row handlers
 * (app.files ItemActionHandler, AddItemGrouper, AbonentServiceCall, BindResultHandler …) need
 * from the screen that shows it.
 */
interface TaskContext {
    val context: Context

    /** Names of the templates added in this session, in the order they were added. */
    val addedNames: MutableList<String>

    /** The list's rows; a new list redraws it. */
    val itemsSubject: Subject<List<Any>>

    /** Subscriptions that end with the screen. */
    val disposables: CompositeDisposable

    fun service(): CardManager

    fun adapter(): RecyclerView.Adapter<*>?

    fun unbindItem(item: AddItem)

    fun onNameAdded(name: String)

    fun attach(name: String, extra: Any?)

    fun submit(query: String?, extra: Any?)

    companion object {
        /** How an item is named in progress texts ("Подключение <label>..."). */
        @JvmStatic
        fun label(item: AddItem): String = item.name
    }
}
