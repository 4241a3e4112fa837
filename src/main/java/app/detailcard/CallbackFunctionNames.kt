package app.detailcard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.cards.CardManager
import app.dialog2.UiHelper
import app.items.ItemAdapter
import app.items.ItemViewHolder
import app.items.ValueHolder
import app.requests.model.Identifiable
import app.requests.model.RequestAdapter
import app.result.OptionalValue
import app.result.OptionalValues
import app.ui6.UserRequestsFragment
import app.util2.ErrorMapping
import app.util2.ObjectNames
import io.reactivex.subjects.PublishSubject

// Members CallbackFunction's kinds use under other names than their classes give them: each points at
// the member that does it.

/** The tag a card manager logs under. */
val CardManager.source: Any get() = this

/** The current card's stream. */
val CardManager.cardEvents get() = cardSubject

private val commandResults: PublishSubject<Any?> = PublishSubject.create()

/** The results of account commands (kind 3) and card failures (kind 2). */
val CardManager.events: PublishSubject<Any?> get() = commandResults

/** Logs [error] under [source]'s tag. */
fun UiHelper.logError(source: Any?, error: Throwable) {
    Log.e(ObjectNames.tagOf(source ?: UiHelper), error.localizedMessage, error)
}

/** The main thread's handler. */
val UiHelper.handler: Handler get() = Handler(Looper.getMainLooper())

/** Posts [action] (a Runnable) to [handler]. */
fun UiHelper.post(handler: Handler, action: Any?) {
    handler.post(action as Runnable)
}

/** createErrorDialog with its default button (the lowered default mask). */
@Suppress("UNUSED_PARAMETER")
fun UiHelper.errorDialog(context: Context, error: Throwable, buttonText: String?, defaults: Int) =
    createErrorDialog(context, error)

/** Shows [error] in an error dialog; nothing without a context or an error. */
fun UiHelper.showError(context: Context?, error: Throwable?) {
    if (context != null && error != null) showErrorDialog(context, error)
}

/** A failed result carrying [error]. */
fun ErrorMapping.toResult(error: Throwable): OptionalValue<Nothing> = OptionalValues.failure(error)

/** Replaces the rows (the identifiable ones). */
fun RequestAdapter.submit(items: List<Any?>) {
    setItems(items.filterIsInstance<Identifiable>())
}

/** Replaces the rows. */
fun ItemAdapter.submit(items: List<ValueHolder>) {
    setItems(items)
}

val UserRequestsFragment.itemsAdapter: RequestAdapter get() = adapter

/** The row's trailing sign (a chevron when the row opens something). */
val ItemViewHolder.icon get() = sign

/** The row's leading image. */
val ItemViewHolder.accessory get() = image

/** The row's click handler. */
@Suppress("UNCHECKED_CAST")
var ItemViewHolder.onClick: Any?
    get() = itemClickListener
    set(value) {
        itemClickListener = value as ((Any?) -> Unit)?
    }

/** ActionsWidget.setActions: shows the action rows (the request action states among [actions]). */
fun ru.sellenex.android.app.ui.presentation.action.ActionsWidget.Companion.bind(
    widget: ru.sellenex.android.app.ui.presentation.action.ActionsWidget,
    actions: List<Any>,
) = ru.sellenex.android.app.ui.presentation.action.ActionsWidget.setActions(
    widget,
    actions.filterIsInstance<app.requests.model.RequestActionState>(),
)

/**
 * The host's screen orientation while a scan runs (CallbackFunction kind 15 restores [defaultMode]
 * when the scanner's result comes back).
 */
var ru.sellenex.android.app.ui.HostFragmentActivity.currentMode: Int
    get() = requestedOrientation
    set(value) {
        requestedOrientation = value
    }

/** The orientation the host normally has: whatever the system chooses. */
val ru.sellenex.android.app.ui.HostFragmentActivity.defaultMode: Int
    get() = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
