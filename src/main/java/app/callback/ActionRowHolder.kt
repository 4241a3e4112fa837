package app.callback

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.button.ScreenState
import app.cards.ActionType
import app.cards.CardManager
import app.items.ListItemAdapter
import app.ui2.UiCallbacks
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiConsumer

/**
 * The polls list of a polls screen: [state] tells the polls history (VOTES_HISTORY) from the open
 * polls (androidx.room.w_2 case 6 loads either). The screen hands in its swipe layout, its list
 * adapter and the disposables its loads belong to; UiCallbacks case 0 fills the list and reports
 * through [onEmpty] whether it came back empty.
 */
class ActionRowHolder(val state: ScreenState) {

    /** Told whether the loaded list is empty (the screen's empty-state text). */
    var onEmpty: (Any?) -> Any? = {}

    lateinit var swipe: SwipeRefreshLayout

    var adapter: ListItemAdapter? = null

    /** Gives the disposables the loads are added to (the screen's pause disposables). */
    var disposableProvider: (() -> Any?)? = null

    private var cardManager: CardManager? = null

    constructor(state: ScreenState, onEmpty: (Any?) -> Any?) : this(state) {
        this.onEmpty = onEmpty
    }

    /** Binds the list to the card manager's session and loads it. */
    fun attach(manager: CardManager) {
        cardManager = manager
        refresh()
    }

    fun bind(manager: CardManager) = attach(manager)

    /** Loads the polls again; without a bound card manager nothing happens. */
    fun refresh() {
        val manager = cardManager ?: return
        if (this::swipe.isInitialized) swipe.isRefreshing = true
        val callback = UiCallbacks(this, 0)
        val disposable = manager.repository
            .requestWithApi(ActionType.VOTE_POLL, androidx.room.w_2(this, 6))
            .subscribe(BiConsumer { polls, error -> callback.invoke(polls, error) })
        (disposableProvider?.invoke() as CompositeDisposable?)?.add(disposable)
    }
}
